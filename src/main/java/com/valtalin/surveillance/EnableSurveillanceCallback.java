/*
 * Reports the outcome of the start request that MoreWindowHelper sends when the enable radio
 * button is checked. Every override first calls the superclass method and then posts a toast
 * runnable built with this callback; errors, exceptions and failures each get their own toast
 * class.
 */
package com.valtalin.surveillance;

import android.content.Context;

import com.valtalin.surveillance.callback.OpenSurveillanceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each result posts its own toast through handler. Only a success calls onEnable on the tracker.
 */
class EnableSurveillanceCallback extends OpenSurveillanceRequest {
	final MoreWindowHelper helper;

	public EnableSurveillanceCallback(MoreWindowHelper helper, Context context) {
		super(context);
		this.helper = helper;
	}

	@Override
	public void onError(String desc) {
		super.onError(desc);
		handler.post(new EnableNetworkFailToast(
				this));
	}

	@Override
	public void onException(Throwable t) {
		super.onException(t);
		handler.post(new EnableFailAfterErrorToast(
				this));
	}

	@Override
	protected void onSuccess(JSONObject data) {
		super.onSuccess(data);
		handler.post(new EnableSuccessToast(
				this));

		// Called at once, before the posted success toast runs through handler.
		helper.tracker.onEnable();
	}

	@Override
	protected void onFailure(JSONObject jobj) throws JSONException {
		super.onFailure(jobj);
		handler.post(new EnableFailToast(
				this));
	}
}
