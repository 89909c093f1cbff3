/*
 * Routes a reply to handleSuccess or handleFailure according to its Success field.
 */
package com.valtalin.security.callback;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SuccessFailureHandler extends BaseResponseHandler {

	public SuccessFailureHandler(Context cxt) {
		super(cxt);
	}

	@Override
	public void onSuccess(JSONObject obj) throws JSONException {
		// Only the value 1 counts as success. A missing or non-numeric Success throws
		// JSONException to the caller.
		int success = obj.getInt("Success");
		if (success == 1) {
			handleSuccess();
		} else {
			handleFailure();
		}
	}

	protected abstract void handleSuccess();

	protected abstract void handleFailure();
}
