/*
 * Shows the activity's shop on the activity's handler after a successful fetch.
 */
package com.valtalin.commerce.ui.activity;

class ShopDisplayTask implements Runnable {
	final ShopLoadCallback callback;

	ShopDisplayTask(ShopLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Reads activity.shop when the task runs, and ShopLoadCallback.onSuccess sets that field
		// before posting this task.
		callback.activity.showShop(callback.activity.shop);
	}
}
