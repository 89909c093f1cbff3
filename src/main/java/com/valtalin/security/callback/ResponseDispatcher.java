/*
 * Turns one raw reply into one ResponseListener call. An "err" field goes to onFail; otherwise the
 * "body" string is parsed as JSON and passed to onSuccess.
 */
package com.valtalin.security.callback;

import com.valtalin.application.ResponseCallback;

import org.json.JSONObject;

public class ResponseDispatcher implements ResponseCallback {

	public static final String ERROR_KEY = "err";

	private ResponseListener listener = null;

	public ResponseDispatcher(ResponseListener rl) {
		this.listener = rl;
	}

	@Override
	public void onResponse(String type, JSONObject request, JSONObject obj) {
		// Any exception is sent to onException, including a missing body, body text that is not
		// JSON, or an exception thrown by the listener's own onSuccess. With a null listener the
		// reply is dropped.
		try {
			if (obj.has(ERROR_KEY)) {
				String error = obj.getString(ERROR_KEY);
				if (listener != null) {
					listener.onFail(error);
				}
			} else {
				String body = obj.getString("body");
				if (listener != null) {
					JSONObject response = new JSONObject(body);
					listener.onSuccess(response);
				}
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onException(e);
			}
		}
	}
}
