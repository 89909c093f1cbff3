/*
 * Listens for connectivity-change broadcasts and retries loading the shop while the activity has
 * none. With a network available it starts a fetch whose result goes to a new ProductLoadCallback;
 * without one it shows an info toast.
 */
package com.valtalin.commerce.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ShopNetworkReceiver extends BroadcastReceiver {
	final SuperMarkShopActivity activity;

	ShopNetworkReceiver(SuperMarkShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION
				.equalsIgnoreCase(action)) {
			// Once a shop is loaded, further connectivity changes are ignored.
			if (activity.shop == null) {
				if (activity.isNetworkAvailable()) {
					activity.mallService.fetchShop(activity.businessId,
							new ProductLoadCallback(activity));
				} else {
					if (activity.shop == null) {
						activity.showInfoToast("无法获取商品信息，请检查网络.");
					}
				}
			}
		}
	}
}
