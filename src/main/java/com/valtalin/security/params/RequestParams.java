/*
 * Builds request parameter JSON objects that always carry client_type and house_id, optionally
 * adding the user, a session id or arbitrary extra fields.
 */
package com.valtalin.security.params;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {
	private static final String KEY_CLIENT_TYPE = "client_type";
	private static final String KEY_HOUSE_ID = "house_id";
	private static final String KEY_USER = "user";
	private static final String KEY_SESSION_ID = "session_id";

	public static JSONObject buildParams(String clientType, String houseId) throws JSONException {
		JSONObject params = new JSONObject();
		params.put(KEY_CLIENT_TYPE, clientType);
		params.put(KEY_HOUSE_ID, houseId);
		return params;
	}

	public static JSONObject buildUserParams(String clientType, String user,
			String houseId) throws JSONException {
		JSONObject params = new JSONObject();
		params.put(KEY_CLIENT_TYPE, clientType);
		params.put(KEY_HOUSE_ID, houseId);
		params.put(KEY_USER, user);
		return params;
	}

	/**
	 * Arguments come as clientType, sessionId, user, houseId, unlike buildUserParams, which takes
	 * user before houseId.
	 */
	public static JSONObject buildSessionParams(String clientType, String sessionId, String user, String houseId) throws JSONException {
		JSONObject params = new JSONObject();
		params.put(KEY_CLIENT_TYPE, clientType);
		params.put(KEY_HOUSE_ID, houseId);
		params.put(KEY_USER, user);
		params.put(KEY_SESSION_ID, sessionId);
		return params;
	}

	public static JSONObject buildParamsWithExtras(String clientType,
			String houseId, HashMap extras) throws JSONException {
		JSONObject params = new JSONObject();
		params.put(KEY_CLIENT_TYPE, clientType);
		params.put(KEY_HOUSE_ID, houseId);

		// A null map yields just the two base fields; entries are added after them, so an extra
		// named client_type or house_id replaces the base value.
		if (extras != null) {
			for (Iterator iterator = extras.entrySet().iterator(); iterator
					.hasNext();) {
				// Keys are used as Strings; a non-String key fails with ClassCastException.
				Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iterator
						.next();
				params.put(entry.getKey(), entry.getValue());
			}
		}

		return params;
	}
}
