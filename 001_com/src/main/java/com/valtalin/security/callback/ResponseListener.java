package com.valtalin.security.callback;

import org.json.JSONObject;

/**
 * Each response ends in exactly one of these three calls.
 */
public interface ResponseListener {

	void onSuccess(JSONObject obj);

	void onFail(String errorStr);

	void onException(Throwable throwable);
}
