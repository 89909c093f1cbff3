/*
 * Reads the active network once, in the constructor, and keeps its kind as one of the
 * ConnectionType constants or as the empty string. The is-methods compare that stored value with
 * their constant. The object is a snapshot: it does not follow later changes to the connection.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectionTypeDetector implements ConnectionType {

	private String type = "";

	public ConnectionTypeDetector(Context c) {
		if (c == null) {
			throw new NullPointerException("c can't be null.");
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// No active network, or one that is not connected, returns early and leaves type as "".
		if (networkInfo == null || !networkInfo.isConnected()) {
			return;
		}

		switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				type = ConnectionType.MOBILE;
				break;
			case ConnectivityManager.TYPE_WIFI:
				type = ConnectionType.WLAN;
				break;
			case ConnectivityManager.TYPE_ETHERNET:
				type = ConnectionType.WIRED;
				break;
			// Network kinds other than mobile, Wi-Fi and Ethernet leave type empty.
			default:
				break;
		}
	}

	@Override
	public boolean isWired() {
		return ConnectionType.WIRED.equalsIgnoreCase(this.type);
	}

	@Override
	public boolean isMobile() {
		return ConnectionType.MOBILE.equalsIgnoreCase(this.type);
	}

	@Override
	public boolean isWlan() {
		return WLAN.equalsIgnoreCase(this.type);
	}

	@Override
	public String getType() {
		return this.type;
	}

}
