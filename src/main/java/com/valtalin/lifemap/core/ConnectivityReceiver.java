/*
 * On a connectivity-change broadcast, if the active network is connected and either the service's
 * community list or business list is empty, asks the service to reload the current community.
 */
package com.valtalin.lifemap.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络恢复后，若小区或商家数据仍为空，重新加载当前小区的数据。
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final LifeMapServiceImpl service;

	ConnectivityReceiver(LifeMapServiceImpl service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
			// getActiveNetworkInfo gives null when no network is active, and the check below
			// treats that as offline.
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// Lists already filled are kept; a reload clears them first.
			if (info != null && info.isConnected()
					&& (service.getCommunities().isEmpty() || service.getBusinesses().isEmpty())) {
				service.refreshCommunity();
			}
		}
	}
}
