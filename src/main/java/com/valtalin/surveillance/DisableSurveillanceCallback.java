/*
 * Reports the outcome of the stop request that the stop-confirmation dialog sends through a
 * ResponseHandler. Every override first calls the superclass method and then posts a toast
 * runnable built with this callback, so each of the four outcomes gets its own message.
 */
package com.valtalin.surveillance;

import android.content.Context;

import com.valtalin.surveillance.callback.CloseSurveillanceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each result posts its own toast through handler. Only a success calls onDisable on the tracker.
 */
class DisableSurveillanceCallback extends CloseSurveillanceRequest {
	final MoreWindowHelper helper;

	public DisableSurveillanceCallback(MoreWindowHelper helper, Context context) {
		super(context);
		this.helper = helper;
	}

	@Override
	public void onError(String desc) {
		super.onError(desc);
		handler.post(new DisableNetworkFailToast(
				this));
	}

	@Override
	public void onException(Throwable t) {
		super.onException(t);
		handler.post(new DisableFailAfterErrorToast(
				this));
	}

	@Override
	protected void onSuccess(JSONObject data) {
		super.onSuccess(data);
		handler.post(new DisableSuccessToast(
				this));
		// Runs at once, while the toast posted above runs later through handler.
		helper.tracker.onDisable();
	}

	@Override
	protected void onFailure(JSONObject jobj) throws JSONException {
		super.onFailure(jobj);
		handler.post(new DisableFailToast(
				this));
	}

}
