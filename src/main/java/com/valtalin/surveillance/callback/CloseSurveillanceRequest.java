/*
 * Handles the result of a request that turns surveillance off by overriding four hooks of
 * BaseResultCallback. Only onSuccess changes state, writing the off status into the preferences
 * taken from appContext.
 */
package com.valtalin.surveillance.callback;

import android.content.Context;
import android.util.Log;

import com.valtalin.surveillance.utils.SurveillancePrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks surveillance as off in the stored preferences on success; errors, exceptions and failures
 * are only logged.
 */
public class CloseSurveillanceRequest extends BaseResultCallback {

    private static final String TAG = CloseSurveillanceRequest.class
	    .getSimpleName();

    public CloseSurveillanceRequest(Context context2) {
	super(context2);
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
	// OpenSurveillanceRequest keeps the other hooks and replaces only this one, storing on
	// instead.
	SurveillancePrefs.setStatusOff(SurveillancePrefs
		.getPreferences(appContext));
    }

    @Override
    protected void onFailure(JSONObject response) throws JSONException {
	// getString throws JSONException when error_message is absent, so a failure response without
	// that key is not logged here.
	Log.i(TAG, response.getString("error_message"));
    }

}
