/*
 * Static factories for the door-phone protocol's requests. Each returns a new JSONObject with a
 * single "request" entry, such as {"request":"opendoor"} from openDoorRequest. RequestCache builds
 * each request once through these methods and then reuses it.
 */
package com.valtalin.dphone.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
	private static final String KEY_REQUEST = "request";
	private static final String STATE_TYPE = "dphone_state";
	private static final String OPENDOOR_TYPE = "opendoor";
	private static final String ACCEPT_TYPE = "dphone_accept";
	private static final String TERMINATE_TYPE = "terminate";
	private static final String CALL_MANAGE_TYPE = "call_manage";
	
	/**
	 * The value dphone_state is also the key under which StateResponse reads the returned state.
	 */
	public static final JSONObject queryStateRequest() {
		JSONObject json = new JSONObject();
		try {
			// If put fails, the empty object is still returned, never null.
			json.put(KEY_REQUEST, STATE_TYPE);
		} catch (JSONException e) {
			// do nothing
		}
		return json;
	}
	
	public static final JSONObject callManageRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_REQUEST, CALL_MANAGE_TYPE);
		} catch (JSONException e) {
			// do nothing
		}
		return json;	
	}

	public static final JSONObject acceptCallRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_REQUEST, ACCEPT_TYPE);
		} catch (JSONException e) {
			// do nothing
		}
		return json;
	}
	
	public static final JSONObject terminateRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_REQUEST, TERMINATE_TYPE);
		} catch (JSONException e) {
			// do nothing
		}
		return json;
	}
	
	public static final JSONObject openDoorRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_REQUEST, OPENDOOR_TYPE);
		} catch (JSONException e) {
			// do nothing
		}
		return json;
	}
	
}
