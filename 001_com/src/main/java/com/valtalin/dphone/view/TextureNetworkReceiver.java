package com.valtalin.dphone.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

class TextureNetworkReceiver extends BroadcastReceiver {
	TextureNetworkReceiver(final DPhoneRealTimeTextureView instance) {
		super();
		this.textureView = instance;
	}

	final DPhoneRealTimeTextureView textureView;

	// states: 3826 running, 3827 stopped, 244 paused; surface 3585 ready
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
			NetworkInfo networkInfo = this.textureView.connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null || networkInfo.getDetailedState() != NetworkInfo.DetailedState.CONNECTED) {
				if (this.textureView.state == 3826) {
					this.textureView.stopPlayback();
					this.textureView.state = 244;
				}
			} else if (this.textureView.state == 244) {
				this.textureView.startPlayback();
			}
		} else if ("action_on_login_success".equalsIgnoreCase(action)) {
			Log.d("", "ACTION_ON_LOGIN_SUCCESS");
			if (this.textureView.state != 3827 && this.textureView.surfaceState == 3585) {
				this.textureView.lastRequestTime = System.currentTimeMillis() - 90L;
				this.textureView.startPlayback();
				synchronized (this.textureView.waitLock) {
					this.textureView.waitLock.notifyAll();
				}
			}
		} else if ("action_on_connection_close".equalsIgnoreCase(action)) {
			this.textureView.stopPlayback();
			this.textureView.state = 244;
		}
	}
}
