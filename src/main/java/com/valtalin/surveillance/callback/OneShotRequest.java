/*
 * Callback whose completion flag is polled through Completable. Success replies are ignored, and
 * errors and exceptions are logged. A failure reply logs its error_message and sets the flag.
 */
package com.valtalin.surveillance.callback;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class OneShotRequest extends BaseResultCallback implements Completable {

    private static final String TAG = OneShotRequest.class.getSimpleName();

    /**
     * Starts false and is set only in onFailure; nothing else in this class changes it.
     */
    private boolean completed = false;

    public OneShotRequest(Context context) {
	super(context);
    }

    @Override
    public void onError(String errorMessage) {
	Log.e(TAG, " " + errorMessage);
    }

    @Override
    public void onException(Throwable exception) {
	Log.w(TAG, "Exception " + exception.getMessage());
	exception.printStackTrace();
    }

    @Override
    protected void onSuccess(JSONObject response) {

    }

    @Override
    public boolean isCompleted() {
	return completed;
    }

    @Override
    protected void onFailure(JSONObject response) throws JSONException {
	Log.i(TAG, response.getString("error_message"));
	completed = true;
    }

}
