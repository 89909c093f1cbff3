/*
 * Default ResponseListener that logs failures at error level, logs exceptions at warning level
 * with their stack trace, and ignores success. Subclasses reuse its context and content resolver.
 */
package com.valtalin.security.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseHandler implements ResponseListener {

	private static final String TAG = BaseResponseHandler.class.getSimpleName();

	protected Context context;
	protected ContentResolver resolver;

	public BaseResponseHandler(Context cxt) {
		// Keeps the application context rather than the passed one, so the handler does not keep a
		// short-lived context such as an activity alive. The resolver still comes from the passed
		// context.
		this.context = cxt.getApplicationContext();
		this.resolver = cxt.getContentResolver();
	}

	@Override
	public void onFail(String error) {
		Log.e(TAG, " " + error);
	}

	@Override
	public void onException(Throwable throwable) {
		Log.w(TAG, "Exception " + throwable.getMessage());

		throwable.printStackTrace();
	}

	@Override
	public void onSuccess(JSONObject obj) throws JSONException {

	}
}
