/*
 * Adds a fixed timeout field to an outgoing JSON request.
 */
package com.valtalin.surveillance.utils;

import com.valtalin.application.BaseLineTeleportClient;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestTimeout {

	private static final String TIMEOUT_KEY = "timeout";

	/**
	 * Puts 3000 under "timeout" only when a client is given; a null client leaves the request
	 * unchanged.
	 */
	public static void addTimeout(BaseLineTeleportClient client, JSONObject request) throws JSONException {
		if (client != null) {
			request.put(TIMEOUT_KEY, 3000);
		}
	}
}
