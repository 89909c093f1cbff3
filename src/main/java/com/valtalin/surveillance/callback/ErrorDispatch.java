/*
 * Runnable posted by BaseResultCallback that calls the owner's onFailure with the error payload,
 * printing any JSONException it throws.
 */
package com.valtalin.surveillance.callback;

import org.json.JSONException;
import org.json.JSONObject;

class ErrorDispatch implements Runnable {
	final BaseResultCallback owner;
	final JSONObject payload;
	
	ErrorDispatch(BaseResultCallback owner, JSONObject payload) {
		this.owner = owner;
		this.payload = payload;
	}
	
	@Override
	public void run() {
		try {
			owner.onFailure(payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
