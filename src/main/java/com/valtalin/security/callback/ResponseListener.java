/*
 * Receives the outcome of a reply: the parsed body, the server's error text, or an exception.
 */
package com.valtalin.security.callback;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseListener {

	void onSuccess(JSONObject obj) throws JSONException;

	void onFail(String errorStr);

	void onException(Throwable throwable);
}
