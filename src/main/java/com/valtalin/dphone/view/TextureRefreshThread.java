/*
 * The request loop for DPhoneRealTimeTextureView. While state is not STOPPED, it sends the cached
 * start request and then waits on waitLock. The wait ends on a response notification or after at
 * most one second, and then the next round begins.
 */
package com.valtalin.dphone.view;

import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

class TextureRefreshThread extends Thread {
	TextureRefreshThread(final DPhoneRealTimeTextureView instance) {
		super();
		this.textureView = instance;
	}

	final DPhoneRealTimeTextureView textureView;

	@Override
	public final void run() {

		super.run();
		
		while (this.textureView.state != DPhoneRealTimeTextureView.STATE_STOPPED) {
			// Fetches the client lazily. If it is still null, sendRequest throws
			// NullPointerException, which is logged, and the loop goes on.
			if (this.textureView.teleportClient == null) {
				ControlApplication app = (ControlApplication) this.textureView.getContext().getApplicationContext();
				MiddlewareService midsvr = (MiddlewareService) app.createService(ServiceManager.middlewareService);
				this.textureView.teleportClient = midsvr.getClient();
			}
			if (this.textureView.state == DPhoneRealTimeTextureView.STATE_STOPPED) {
				break;
			}

			long delaytimes = System.currentTimeMillis() - this.textureView.lastRequestTime;
			Log.d("time", "delay "+delaytimes);
			// Keeps requests at least 90 ms apart; for example, if the last request was sent 30 ms
			// ago, the thread sleeps 60 ms. An interrupt only ends the sleep early.
			if (delaytimes < DPhoneRealTimeTextureView.MIN_FRAME_INTERVAL_MS) {
				try {
					Thread.sleep(DPhoneRealTimeTextureView.MIN_FRAME_INTERVAL_MS - delaytimes);
				} catch (InterruptedException e1) {
					// do nothing
				}
			}
			
			
			try {
				JSONObject meta = this.textureView.getRequestJson();				
				this.textureView.teleportClient.sendRequest(meta, this.textureView.responseCallback);
				this.textureView.lastRequestTime = System.currentTimeMillis();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e2) {
				Log.e("RealTimeSurfaceView", "frame request failed", e2);
			}
			// State is checked again under the lock, so a stop that happened during the request
			// ends the loop before it waits.
			synchronized (this.textureView.waitLock) {
				try {
					if (this.textureView.state == DPhoneRealTimeTextureView.STATE_STOPPED) {
						break;
					}
					Log.d("RealTimeSurfaceView", "start wait...");
					this.textureView.waitLock.wait(1000);
				} catch (InterruptedException e) {
					// do nothing
				}
			}
		}
	}
}
