package com.bratelio.teleport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for response handlers. It keeps the owning client, which run can reach through the public
 * client field.
 */
public abstract class Callback {

	public TeleportClient client;

	public Callback(TeleportClient tc) {
		this.client = tc;
	}

	/**
	 * 
	 * @param err error description which may be null
	 * @param req message sent to server
	 * @param resp server's reponse
	 */
	public abstract void run(String err, JSONObject req, JSONObject resp) throws JSONException;
}
