/*
 * Receives the result of MallService.fetchShop started by ConnectivityReceiver.
 */
package com.valtalin.commerce.ui.activity;

import com.valtalin.commerce.core.BusinessCallback;

class ShopLoadCallback implements BusinessCallback {

	final OrderableShopActivity activity;
	
	ShopLoadCallback(OrderableShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() {
		// The fetched shop is read back from MallService's cache by id and stored before the
		// display task is posted.
		activity.shop = activity.mallService.getShop(activity.businessId);
		// Posting to the activity's handler moves showShop onto the thread that created the
		// activity.
		activity.handler.post(new ShopDisplayTask(this));
	}

	@Override
	public void onFailure() {
		// The failure toast appears only if no shop is shown yet, so a screen that already has a
		// shop stays quiet.
		if (activity.shop == null) {
			activity.showInfoToast("获取商品信息失败，请检查网络.");
		}
	}
}
