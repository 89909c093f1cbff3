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
	 * @param id id of the request message
	 * @param req message sent to server
	 * @param resp server's reponse
	 */
	public abstract void run(String id, JSONObject req, JSONObject resp) throws JSONException;
}
