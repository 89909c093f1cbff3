/*
 * Binds filtered network changes to the middleware service: losing the network disconnects it, and
 * a newly reported network runs its reconnect handler.
 */
package com.telvorix.base.middleware;

import android.net.NetworkInfo;
import android.util.Log;

import com.valtalin.control.core.event.ReadingHolder;

class NetworkChangeReceiver extends AbstractNetworkChangedBroadcastReceiver {

	final MiddlewareServiceImpl owner;

	NetworkChangeReceiver(MiddlewareServiceImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onNetworkUnavailable() {
		owner.disconnect();
		Log.d("receiver", "onNetworkUnAvailable");
	}

	@Override
	public void onNetworkAvailable(NetworkInfo info) {
		Log.d("receiver", "onNetworkAvailable \n " + info);
		// Passes null because the handler ignores its argument.
		owner.onEvent((ReadingHolder) null);
	}
}
