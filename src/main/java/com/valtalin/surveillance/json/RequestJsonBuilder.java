package com.valtalin.surveillance.json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class builds request params for post message to server
 */
public class RequestJsonBuilder {
	
	private static final String CLIENT_TYPE = "client_type";
	private static final String HOUSE_ID = "house_id";
	private static final String USER = "user";
	
	private static final String SESSION_ID = "session_id";

	/**
	 * construct a request
	 * <p>
	 * {
	 * 	'client_type' : 'xxxx',
	 * 	'house_id' : 'xxxxxx'
	 * }
	 * </p>
	 * @param clientType client key
	 * @param houseId house id
	 */
	public static JSONObject buildClientParams(String clientType, String houseId) throws JSONException {
		// A null argument leaves its key out, since JSONObject.put with a null value removes the
		// key.
		JSONObject json = new JSONObject();
		
		json.put(CLIENT_TYPE, clientType);
		json.put(HOUSE_ID, houseId);
		
		return json;
	}
	
	/**
	 * construct a request
	 * <p>
	 * {
	 * 	'client_type' : 'xxxx',
	 * 	'house_id' : 'xxxxxx',
	 * 	'user' : 'xxxxx'
	 * }
	 * </p>
	 * @param clientType client key
	 * @param user user name
	 * @param houseId house id
	 */
	public static JSONObject buildUserParams(String clientType, String user, String houseId) throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put(CLIENT_TYPE, clientType);
		json.put(HOUSE_ID, houseId);
		json.put(USER, user);
		
		return json;
	}
	
	/**
	 * Same fields as buildUserParams, plus session_id.
	 */
	public static JSONObject buildSessionParams(String clientType, String sessionId, String user, String houseId) throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put(CLIENT_TYPE, clientType);
		json.put(HOUSE_ID, houseId);
		json.put(USER, user);
		json.put(SESSION_ID, sessionId);
		
		return json;
	}
	
	/**
	 * Extras are written after client_type and house_id, so an extra using either key replaces
	 * that field. A null map adds nothing.
	 */
	public static JSONObject buildParamsWithExtras(String clientType, String houseId, HashMap extras) throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put(CLIENT_TYPE, clientType);
		json.put(HOUSE_ID, houseId);
		
		if (null != extras) {
			Set entries = extras.entrySet();
			Iterator iterator = entries.iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Keys must be Strings; any other key type fails this cast.
				json.put((String)entry.getKey(), entry.getValue());
			}
		}
		
		return json;
	}
}
