/*
 * Holds one protocol message as an id, a command and a JSON body, built directly, with a fresh
 * random id, or parsed from text, and serialized back to the same three keys.
 */
package com.bratelio.teleport;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
	public Message(String id, String cmd, JSONObject msg) {
		this.id = id;
		this.cmd = cmd;
		this.msg = msg;
	}

	public Message(String cmd, JSONObject msg) {
		this.cmd = cmd;
		this.msg = msg;
		this.id = UUID.randomUUID().toString();
	}

	/**
	 * Throws JSONException if the text lacks id, cmd or msg, or if msg is not a JSON object.
	 */
	public Message(String str) throws JSONException {
		JSONObject jo = new JSONObject(str);
		this.id = jo.getString("id");
		this.cmd = jo.getString("cmd");
		this.msg = jo.getJSONObject("msg");
	}

	public String id;
	public String cmd;
	public JSONObject msg;

	public JSONObject toJSON() throws JSONException {
		JSONObject j = new JSONObject();
		j.put("cmd", cmd);
		j.put("msg", msg);
		j.put("id", id);
		return j;
	}

	@Override
	public String toString() {
		try { return toJSON().toString(); } catch (JSONException e) { throw new RuntimeException(e); }
	}
}
