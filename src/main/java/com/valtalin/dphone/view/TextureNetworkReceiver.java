/*
 * Pauses and resumes the texture view's polling in response to connectivity, login and
 * connection-close broadcasts.
 */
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

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
			NetworkInfo networkInfo = this.textureView.connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null || networkInfo.getDetailedState() != NetworkInfo.DetailedState.CONNECTED) {
				// Only a running stream is paused. stopPlayback sets STOPPED, and the state is
				// then overwritten with PAUSED so that a reconnect can tell this stop apart from a
				// deliberate one.
				if (this.textureView.state == DPhoneRealTimeTextureView.STATE_RUNNING) {
					this.textureView.stopPlayback();
					this.textureView.state = DPhoneRealTimeTextureView.STATE_PAUSED;
				}
			} else if (this.textureView.state == DPhoneRealTimeTextureView.STATE_PAUSED) {
				this.textureView.startPlayback();
			}
		} else if ("action_on_login_success".equalsIgnoreCase(action)) {
			Log.d("", "ACTION_ON_LOGIN_SUCCESS");
			// After login, a paused or running stream with a ready surface restarts;
			// lastRequestTime is backdated so the next request goes out immediately, and the
			// waiting thread is woken.
			if (this.textureView.state != DPhoneRealTimeTextureView.STATE_STOPPED && this.textureView.surfaceState == DPhoneRealTimeTextureView.SURFACE_READY) {
				this.textureView.lastRequestTime = System.currentTimeMillis() - DPhoneRealTimeTextureView.MIN_FRAME_INTERVAL_MS;
				this.textureView.startPlayback();
				synchronized (this.textureView.waitLock) {
					this.textureView.waitLock.notifyAll();
				}
			}
		} else if ("action_on_connection_close".equalsIgnoreCase(action)) {
			// Pauses even when nothing was playing, so the next login restarts the stream once the
			// surface is ready.
			this.textureView.stopPlayback();
			this.textureView.state = DPhoneRealTimeTextureView.STATE_PAUSED;
		}
	}
}
