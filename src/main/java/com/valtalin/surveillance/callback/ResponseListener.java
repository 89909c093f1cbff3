/*
 * Callback for a request's outcome: a JSON response, an error message or a thrown exception.
 */
package com.valtalin.surveillance.callback;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseListener {

	void onResponse(JSONObject response) throws JSONException;

	void onError(String errorMessage);

	void onException(Throwable exception);

}
