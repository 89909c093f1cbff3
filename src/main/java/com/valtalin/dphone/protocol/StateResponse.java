/*
 * Reads a state reply in two passes over the same text: first as a Response for result and error,
 * then the dphone_state value is parsed again as a StateMessage.
 */
package com.valtalin.dphone.protocol;

import lombok.Getter;

import org.json.JSONException;
import org.json.JSONObject;

public class StateResponse {
	private static final String STATE_KEY = "dphone_state";
	
	@Getter
	private Response response;
	@Getter
	private StateMessage state;

	
	protected StateResponse() {
		
	}
	
	public static final StateResponse parse(String message) throws JSONException {
		StateResponse resp = new StateResponse();
		resp.response = Response.parse(message);
		
		JSONObject json = new JSONObject(message);
		resp.state = StateMessage.parse(json.getString(STATE_KEY));
	
		return resp;
	}
}
