package com.valtalin.weather.core.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络恢复后，若还没有天气预报，重新请求一次。
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final WeatherServiceImpl service;

	ConnectivityReceiver(WeatherServiceImpl service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// addListener is the service's only way to request; its listener loops skip null, so
			// a null listener asks for the forecast without anyone waiting on it.
			if (info != null && info.isConnected() && service.getForecasts().isEmpty()) {
				service.addListener(null);
			}
		}
	}
}
