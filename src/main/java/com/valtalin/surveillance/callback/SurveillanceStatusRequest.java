/*
 * Syncs the locally stored surveillance status with the server. A successful reply's status field
 * is written to shared preferences, while errors, exceptions and failure replies are only logged.
 */
package com.valtalin.surveillance.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.valtalin.surveillance.utils.SurveillancePrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveillanceStatusRequest extends BaseResultCallback {

    private static final String TAG = SurveillanceStatusRequest.class
	    .getSimpleName();

    public SurveillanceStatusRequest(Context context2) {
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
    protected void onSuccess(JSONObject response) throws JSONException {
	// getString throws JSONException when status is missing, so the preferences stay unchanged in
	// that case.
	String status = response.getString("status");
	SharedPreferences preferences = SurveillancePrefs
		.getPreferences(appContext);
	// Only the exact lowercase strings off and on are accepted; any other value, such as ON, keeps
	// the stored status and logs a warning.
	if ("off".equals(status)) {
	    SurveillancePrefs.setStatusOff(preferences);
	} else if ("on".equals(status)) {
	    SurveillancePrefs.setStatusOn(preferences);
	} else {
	    Log.w(TAG, "Unknown status . " + status);
	}

    }


    @Override
    protected void onFailure(JSONObject response) throws JSONException {
	Log.i(TAG, response.getString("error_message"));
    }

}
