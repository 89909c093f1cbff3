/*
 * Posted by the shop-load callback; it renders the shop that the callback stored on the activity.
 */
package com.valtalin.commerce.ui.activity;

class ProductLoadRunnable implements Runnable {
	final ProductLoadCallback callback;

	ProductLoadRunnable(ProductLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.activity.showShop(this.callback.activity.shop);
	}
}
