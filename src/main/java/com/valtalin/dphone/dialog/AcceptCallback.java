/*
 * Receives the outcome of an accept request for the call-in activity dialog. Every outcome stops
 * the ringtone. An exception or an error response also posts dialog.enableRunnable on
 * dialog.handler before the ringtone stops.
 */
package com.valtalin.dphone.dialog;

import android.util.Log;

import com.valtalin.dphone.callback.EmptyCallback;
import com.valtalin.dphone.protocol.Response;

import org.json.JSONObject;

class AcceptCallback extends EmptyCallback {
	final UnitMachineCallInActivityDialog dialog;
	
	AcceptCallback(UnitMachineCallInActivityDialog activity) {
		dialog = activity;
	}
	
	@Override
	public void onSuccess(Response response) {
		super.onSuccess(response);
		dialog.stopRingtone();
	}
	
	@Override
	public void onFailure(Exception e) {
		super.onFailure(e);
		Log.d(UnitMachineCallInActivityDialog.TAG, "accept failured. ", e);
		dialog.handler.post(dialog.enableRunnable);
		dialog.stopRingtone();
	}
    
    @Override
    public void onResult(Object result) {
    	// Same cast as EmptyCallback.onResult: a result that is not a Response throws
    	// ClassCastException.
    	onSuccess((Response) result);
    }
    
	@Override
	public void onError(String tag, JSONObject request, JSONObject response) {
		super.onError(tag, request, response);
		// The response must be non-null here, since toString is called on it.
		Log.d(UnitMachineCallInActivityDialog.TAG, "accept failured. " + response.toString());
		dialog.handler.post(dialog.enableRunnable);
		dialog.stopRingtone();
	}
};
