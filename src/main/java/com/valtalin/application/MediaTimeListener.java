/*
 * Declares callbacks for file transfers; the client calls the other three only when
 * accepts(header) returns true.
 */
package com.valtalin.application;

import org.json.JSONObject;

public interface MediaTimeListener {
	public boolean accepts(JSONObject header);
	public void onTimeUpdate(JSONObject header, double percentage, double speed);
	public void onError(JSONObject header, String jsonError);
	public void onLoad(JSONObject header);
}
