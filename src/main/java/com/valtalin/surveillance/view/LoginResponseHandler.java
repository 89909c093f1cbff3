/*
 * Inspects a JSON response for an err key, a body string and its result field. In each outcome it
 * wakes threads waiting on the view's surfaceLock, unless the view is detached or the body fails
 * to parse. Failure outcomes first backdate lastFrameTime so RequestLoopThread resends at once.
 * Any other result wakes it without backdating, so its 90 ms spacing still applies.
 */
package com.valtalin.surveillance.view;

import android.content.Context;
import android.text.TextUtils;

import com.valtalin.application.ResponseCallback;
import com.valtalin.surveillance.utils.RuntimeLogger;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements ResponseCallback {
	final RealTimeSurfaceView view;
	public LoginResponseHandler(RealTimeSurfaceView view, Context context) {
		super();
		this.view = view;
	}
	
	/**
	 * Setting lastFrameTime 90 ms back makes RequestLoopThread's computed delay at least 90, so it
	 * skips its sleep.
	 */
	private void notifyWaiters() {
		view.lastFrameTime = System.currentTimeMillis() - 90L;
		synchronized (view.surfaceLock) {
			view.surfaceLock.notifyAll();
		}
	}
	
	@Override
	public void onResponse(String transaction, JSONObject request, JSONObject response) {
		RuntimeLogger.logInfo("输出实时视屏信息"+response.toString());
		if (!view.attached) {
			return;
		}
	
		if (response.has("err")) {
			try {
				String err = response.getString("err");
				RuntimeLogger.logError(err);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			notifyWaiters();
			return;
		}
		if (!response.has("body")) {
			RuntimeLogger.logInfo("miss body."+response.toString());
			notifyWaiters();
			return;
		}
		
		try {
			String body = response.getString("body");
			if (TextUtils.isEmpty(body)) {
				RuntimeLogger.logError("empty body."+body);
				notifyWaiters();
				return;
			}

			JSONObject json = new JSONObject(body);
			if (!json.has("result")) {
				RuntimeLogger.logError("miss result."+body);
				notifyWaiters();
				return;
			}
			if ("error".equals(json.getString("result"))) {
				notifyWaiters();
				return;
			}
			synchronized (view.surfaceLock) {
				view.surfaceLock.notifyAll();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
