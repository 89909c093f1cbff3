/*
 * Static builders for message request JSON, each adding one more key to the previous: to, then
 * queue, then body, then caller-supplied extras.
 */
package com.valtalin.surveillance.json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class builds params for post message to server
 */
public class MessageJsonBuilder {
	private static final String TO = "to";
	private static final String QUEUE = "queue";
	private static final String BODY = "body";
	
	public static JSONObject buildTo(JSONObject to) throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put(TO, to);
		
		return json;
	}

	public static JSONObject buildQueue(JSONObject to, boolean queue) throws JSONException {
		JSONObject json = new JSONObject();

		json.put(TO, to);
		json.put(QUEUE, queue);
		
		return json;
	}
	
	public static JSONObject buildBody(JSONObject to, boolean queue, String body) throws JSONException {
		JSONObject json = new JSONObject();

		json.put(TO, to);
		json.put(QUEUE, queue);
		json.put(BODY, body);
		
		return json;
	}

	public static JSONObject buildBodyWithExtras(JSONObject to, boolean queue, String body, HashMap extras) throws JSONException {
		JSONObject json = new JSONObject();

		json.put(TO, to);
		json.put(QUEUE, queue);
		json.put(BODY, body);
		
		// Each key is cast to String, so every extras key must be a String.
		Set entries = extras.entrySet();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			// Extras are put after the fixed keys, so an extra named to, queue or body replaces
			// the value set above.
			json.put((String)entry.getKey(), entry.getValue());
		}
		
		return json;
	}
}
