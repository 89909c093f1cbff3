/*
 * Serializes a JSON object with "request" set to "realtimedoorphone" and "command" set to "start".
 */
package com.valtalin.dphone.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StartCommandBuilder {
	public static String buildStartCommand() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("request", "realtimedoorphone");
		json.put("command", "start");
		return json.toString();
	}
}
