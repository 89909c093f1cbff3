/*
 * Adapts raw server replies to a ResponseListener: a reply with err goes to onError, otherwise its
 * body string is parsed as JSON for onResponse, and any exception on the way, including one thrown
 * by the listener, goes to onException.
 */
package com.valtalin.surveillance.response;

import android.util.Log;

import com.valtalin.application.ResponseCallback;
import com.valtalin.surveillance.callback.ResponseListener;

import org.json.JSONObject;

/**
 * This class handles response from server.
 */
public class ResponseHandler implements ResponseCallback {

	public static final String ERROR_KEY = "err";

	private ResponseListener listener = null;

	public ResponseHandler(ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(String action, JSONObject params, JSONObject response) {
		Log.i("USJJDHGSYDYS", "请求结果返回来了... " + response.toString());
		try {
			// 请求错误时
			if (response.has(ERROR_KEY)) {
				String error = response.getString(ERROR_KEY);

				// With no listener the reply is dropped.
				if (null != listener) {
					listener.onError(error);
				}
			} else {
				String body = response.getString("body");
				if (null != listener) {
					listener.onResponse(new JSONObject(body));
				}
			}
		} catch (Exception e) {
			if (null != listener) {
				listener.onException(e);
			}
		}
	}

}
