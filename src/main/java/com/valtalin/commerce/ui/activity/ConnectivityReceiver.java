/*
 * Retries loading the shop when the device's connectivity changes, as long as the activity still
 * has no shop to show. With a network it asks MallService to fetch the shop and hands the result
 * to ShopLoadCallback; without one it shows a toast. Once a shop is loaded, the broadcasts are
 * ignored.
 */
package com.valtalin.commerce.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ConnectivityReceiver extends BroadcastReceiver {

	final OrderableShopActivity activity;
	
	ConnectivityReceiver(OrderableShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Calling equalsIgnoreCase on the constant means a broadcast with a null action is simply
		// ignored.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
			// The shop is checked first, so a shop that is already shown is never fetched again,
			// whatever the network state.
			if (activity.shop == null && activity.isNetworkAvailable()) {
				activity.mallService.fetchShop(activity.businessId, new ShopLoadCallback(activity));
			} else if (activity.shop == null) {
				activity.showInfoToast("无法获取商品信息，请检查网络.");
			}
		}
	}

}
