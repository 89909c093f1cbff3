/*
 * Handles the result of accepting an incoming security call. An OK response posts
 * SecurityAcceptRunnable to switch the dialog to talking; a non-OK response, an exception or an
 * error posts enableRunnable so the accept button can be pressed again. Every path stops the
 * ringtone.
 */
package com.valtalin.dphone.dialog;

import android.util.Log;

import com.valtalin.dphone.protocol.Response;
import com.valtalin.dphone.callback.EmptyCallback;

import org.json.JSONObject;

class SecurityAcceptCallback extends EmptyCallback {

	final SecurityCallinDialog dialog;

	SecurityAcceptCallback(SecurityCallinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Response response) {
		super.onSuccess(response);
		if (response.isOk()) {
			// Posted to the dialog's handler so the view changes run on the thread that built the
			// dialog, whatever thread delivers this callback.
			dialog.handler.post(new SecurityAcceptRunnable(this));
		} else {
			dialog.handler.post(dialog.enableRunnable);
			Log.d(SecurityCallinDialog.TAG,
					"accept failured. " + response.getResult());
		}
		dialog.stopRingtone();
	}

	@Override
	public void onFailure(Exception e) {
		super.onFailure(e);
		Log.d(SecurityCallinDialog.TAG, "accept failured. ", e);
		dialog.handler.post(dialog.enableRunnable);
		dialog.stopRingtone();
	}

	@Override
	public void onResult(Object result) {
		// Assumes the result is a Response; any other type fails the cast.
		onSuccess((Response) result);
	}

	@Override
	public void onError(String code, JSONObject response, JSONObject error) {
		super.onError(code, response, error);
		Log.d(SecurityCallinDialog.TAG, "accept failured. " + error.toString());
		dialog.handler.post(dialog.enableRunnable);
		dialog.stopRingtone();
	}
}
