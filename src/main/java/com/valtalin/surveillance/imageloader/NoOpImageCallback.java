/*
 * Callback that ignores every event. Because handleResponse returns false, onResponse drops the
 * task from its group as soon as the server answers, before any image bytes arrive.
 */
package com.valtalin.surveillance.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.valtalin.surveillance.model.SurveillanceUnionModel;

import org.json.JSONObject;

public class NoOpImageCallback implements ImageCallback {

	@Override
	public void onStart(SurveillanceUnionModel model, int index) {

	}

	@Override
	public void onSuccess(SurveillanceUnionModel model, int index, View targetView, Bitmap bitmap) {

	}

	@Override
	public void onError(SurveillanceUnionModel model, int index, Throwable e) {

	}

	@Override
	public boolean handleResponse(SurveillanceUnionModel model, int index, JSONObject response) {
		return false;
	}

	@Override
	public void onCancel(SurveillanceUnionModel model, int index) {

	}


}
