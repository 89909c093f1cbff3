/*
 * Inherits everything from CloseSurveillanceRequest except success handling, which stores the
 * status as on in the preferences from SurveillancePrefs.
 */
package com.valtalin.surveillance.callback;

import android.content.Context;

import com.valtalin.surveillance.utils.SurveillancePrefs;

import org.json.JSONObject;

public class OpenSurveillanceRequest extends CloseSurveillanceRequest {

    public OpenSurveillanceRequest(Context context2) {
	super(context2);
    }

    @Override
    protected void onSuccess(JSONObject response) {
	SurveillancePrefs.setStatusOn(SurveillancePrefs
		.getPreferences(appContext));
    }

}
