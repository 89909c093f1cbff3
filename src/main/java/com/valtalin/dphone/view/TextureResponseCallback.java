/*
 * Handles replies to the texture view's frame requests and wakes the refresh thread so it sends
 * the next one. Replies with err, a missing or empty body, a missing result, or an error result
 * also backdate lastRequestTime to skip the 90 ms pacing. A non-error result only notifies, so the
 * pacing still applies. Replies that arrive while the view is not ready wake no one, and the
 * thread waits out its one-second timeout.
 */
package com.valtalin.dphone.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.application.ResponseCallback;
import com.valtalin.surveillance.utils.RuntimeLogger;

import org.json.JSONException;
import org.json.JSONObject;

class TextureResponseCallback implements ResponseCallback {
	final DPhoneRealTimeTextureView textureView;

	public TextureResponseCallback(final DPhoneRealTimeTextureView instance, final Context context) {
		super();
		this.textureView = instance;
	}

	private void notifyWaiters() {
		// Backdating by MIN_FRAME_INTERVAL_MS makes the thread's computed delay at least 90 ms, so
		// it skips its sleep.
		this.textureView.lastRequestTime = System.currentTimeMillis() - DPhoneRealTimeTextureView.MIN_FRAME_INTERVAL_MS;
		synchronized (this.textureView.waitLock) {
			this.textureView.waitLock.notifyAll();
		}
		Log.d("RealTimeSurfaceView", "notifyAll called ");
	}

	@Override
	public final void onResponse(String AddrKey, JSONObject json_body, JSONObject allMessage) {
		if (!this.textureView.ready) {
			return;
		}
		Log.d("RealTimeSurfaceView", "callback ");
		if (allMessage.has("err")) {
			try {
				RuntimeLogger.logError(allMessage.getString("err"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			notifyWaiters();
			return;
		}
		if (!allMessage.has("body")) {
			RuntimeLogger.logInfo("miss body." + allMessage.toString());
			notifyWaiters();
			return;
		}
		try {
			String body = allMessage.getString("body");
			if (TextUtils.isEmpty(body)) {
				RuntimeLogger.logError("empty body." + body);
				notifyWaiters();
				return;
			}
			JSONObject jsonBody = new JSONObject(body);
			if (!jsonBody.has("result")) {
				RuntimeLogger.logError("miss result." + body);
				notifyWaiters();
				return;
			}
			if (!"error".equals(jsonBody.getString("result"))) {
				Log.d("RealTimeSurfaceView", "result ok notifyAll called ");
				synchronized (this.textureView.waitLock) {
					this.textureView.waitLock.notifyAll();
					return;
				}
			}
			notifyWaiters();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
	}
}
