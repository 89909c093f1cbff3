/*
 * Takes the reply to DPhoneGuiderView.queryRemoteState and stores the reported call state in the
 * view's remoteState. Failures and error replies are only logged, so the previous state stays in
 * place.
 */
package com.valtalin.dphone.view;

import android.util.Log;

import com.valtalin.dphone.protocol.StateResponse;
import com.valtalin.dphone.callback.DeviceCallback;

import org.json.JSONObject;

class GuiderRemoteCallback extends DeviceCallback {
	GuiderRemoteCallback(final DPhoneGuiderView instance) {
		super();
		this.guider = instance;
	}

	final DPhoneGuiderView guider;

	@Override
	public final void onSuccess(final StateResponse result) {
		this.guider.remoteState = result.getState().getState();
		Log.d(DPhoneGuiderView.LOG_TAG,
				"remote state " + this.guider.remoteState.toString());
	}

	@Override
	public final void onFailure(final Exception e) {
		Log.d(DPhoneGuiderView.LOG_TAG, "onExceptionAppear:  " + e.getMessage());
		e.printStackTrace();
	}

	@Override
	public final void onResult(final Object result) {
		// Casts the generic result to StateResponse; any other type throws ClassCastException.
		onSuccess((StateResponse) result);
	}

	@Override
	public final void onError(final String AddrKey, final JSONObject json_body,
			final JSONObject allMessage) {
		Log.d(DPhoneGuiderView.LOG_TAG,
				"onTeleportResponse:  " + allMessage.toString());
	}
}
