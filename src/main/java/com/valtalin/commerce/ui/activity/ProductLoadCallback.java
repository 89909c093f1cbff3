/*
 * Receives the result of a shop fetch. On success it reads the loaded shop from the mall service
 * into the activity and posts a runnable to the activity's handler to display it.
 */
package com.valtalin.commerce.ui.activity;

import com.valtalin.commerce.core.BusinessCallback;

class ProductLoadCallback implements BusinessCallback {
	final SuperMarkShopActivity activity;

	ProductLoadCallback(SuperMarkShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.shop = activity.mallService.getShop(activity.businessId);
		// Rendering is handed to the activity's handler rather than done inside the callback.
		activity.handler.post(new ProductLoadRunnable(this));
	}

	@Override
	public void onFailure() {
		// A failure toast appears only while no shop has been loaded; a shop that loaded earlier
		// stays on screen without a message.
		if (activity.shop == null) {
			activity.showInfoToast("获取商品信息失败，请检查网络.");
		}
	}
}
