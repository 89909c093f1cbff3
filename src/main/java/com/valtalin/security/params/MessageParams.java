/*
 * Builds outgoing message JSON objects that hold a "to" target and, depending on the builder, a
 * "queue" flag, a "body" string and caller-supplied extra fields, each builder adding one layer to
 * the one before.
 */
package com.valtalin.security.params;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParams {
	private static final String KEY_TO = "to";
	private static final String KEY_QUEUE = "queue";
	private static final String KEY_BODY = "body";

	public static JSONObject buildMessage(JSONObject to) throws JSONException {

		JSONObject message = new JSONObject();
		message.put(KEY_TO, to);

		return message;
	}

	public static JSONObject buildQueuedMessage(JSONObject to, boolean queue) throws JSONException {
		JSONObject message = new JSONObject();
		message.put(KEY_TO, to);
		message.put(KEY_QUEUE, queue);
		return message;
	}

	public static JSONObject buildBodyMessage(JSONObject to, boolean queue,
			String body) throws JSONException {
		JSONObject message = new JSONObject();
		message.put(KEY_TO, to);
		message.put(KEY_QUEUE, queue);
		message.put(KEY_BODY, body);
		return message;
	}

	public static JSONObject buildMessageWithExtras(JSONObject to,
			boolean queue, String body, HashMap extras) throws JSONException {

		JSONObject message = new JSONObject();
		message.put(KEY_TO, to);
		message.put(KEY_QUEUE, queue);
		message.put(KEY_BODY, body);

		// extras must be non-null and keyed by Strings; an extra named to, queue or body replaces
		// the value set above, since put overwrites.
		for (Iterator iterator = extras.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iterator
					.next();
			message.put(entry.getKey(), entry.getValue());
		}

		return message;
	}
}
