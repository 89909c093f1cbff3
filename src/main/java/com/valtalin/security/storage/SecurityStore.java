/*
 * Saves one JSON section of a reply for a house id, given a context; malformed data may surface as
 * JSONException.
 */
package com.valtalin.security.storage;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public interface SecurityStore {
	void save(Context cxt, JSONObject source, String houseid) throws JSONException;
}
