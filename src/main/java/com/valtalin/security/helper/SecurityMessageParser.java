/*
 * Turns a JSON message into a list of entities: one method builds SecurityEntity objects from
 * messages of type SECURITY, and the other builds OperatorEntity objects from the status-history
 * type. Both first check their arguments and the message envelope. They then wrap each element of
 * the Data array, as a string, together with the given detail id. The username is only checked and
 * is not used after that.
 */
package com.valtalin.security.helper;

import android.util.Log;

import com.valtalin.security.bean.OperatorEntity;
import com.valtalin.security.bean.SecurityEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityMessageParser {

	/**
	 * Example: {"Type":"security","Data":["a","b"]} with detailId "7" gives two entities, built
	 * from ("7","a") and ("7","b"); the Type match ignores case.
	 */
	public static List parseSecurityList(String json, String username, String detailId) throws JSONException {
		if (json == null) {
			throw new NullPointerException("json can't be null");
		}
		
		if (json.length() == 0) {
			throw new IllegalArgumentException("json can't empty.");
		}
		
		if (username == null) {
			throw new NullPointerException("username can't be null");
		}
		
		if (username.length() == 0) {
			throw new IllegalArgumentException("username can't empty");
		}
		
		// new JSONObject throws JSONException when the text is not a JSON object; a missing Type
		// or Data raises IllegalArgumentException instead.
		JSONObject jsonObj = new JSONObject(json);
		if (!jsonObj.has(JsonKeys.KEY_TYPE)) {
			throw new IllegalArgumentException("Type miss");
		}
		
		if (!SecurityConstants.TYPE_SECURITY.equalsIgnoreCase(jsonObj.getString(JsonKeys.KEY_TYPE))) {
			throw new IllegalArgumentException("Type not match.");
		}
		
		if (!jsonObj.has(JsonKeys.KEY_DATA)) {
			throw new IllegalArgumentException("data miss.");
		}
		
		Log.d("xe", jsonObj.toString());
		JSONArray bodyArray = jsonObj.getJSONArray(JsonKeys.KEY_DATA);
		List list = new ArrayList();
		for (int i = 0; i < bodyArray.length(); ++i) {
			// getString turns a nested object element into its JSON text, so each entity receives
			// a raw string; an empty Data array yields an empty list.
			SecurityEntity entity = new SecurityEntity(detailId, bodyArray.getString(i));
			list.add(entity);
		}
		
		return list;
	}
	
	/**
	 * Same checks and loop as parseSecurityList, except that Type must equal
	 * TYPE_SECURITY_STATUS_HISTORY and each element becomes an OperatorEntity.
	 */
	public static List parseOperatorHistoryList(String json, String username, String detailId) throws JSONException {
		if (json == null) {
			throw new NullPointerException("json can't be null");
		}
		
		if (json.length() == 0) {
			throw new IllegalArgumentException("json can't empty.");
		}
		
		if (username == null) {
			throw new NullPointerException("username can't be null");
		}
		
		if (username.length() == 0) {
			throw new IllegalArgumentException("username can't empty");
		}
		
		JSONObject jsonObj = new JSONObject(json);
		if (!jsonObj.has(JsonKeys.KEY_TYPE)) {
			throw new IllegalArgumentException("Type miss");
		}
		
		if (!SecurityConstants.TYPE_SECURITY_STATUS_HISTORY.equalsIgnoreCase(jsonObj.getString(JsonKeys.KEY_TYPE))) {
			throw new IllegalArgumentException("Type not match.");
		}
		
		if (!jsonObj.has(JsonKeys.KEY_DATA)) {
			throw new IllegalArgumentException("data miss.");
		}
		
		Log.d("xe", jsonObj.toString());
		JSONArray bodyArray = jsonObj.getJSONArray(JsonKeys.KEY_DATA);
		List list = new ArrayList();
		for (int i = 0; i < bodyArray.length(); ++i) {
			OperatorEntity entity = new OperatorEntity(detailId, bodyArray.getString(i));
			list.add(entity);
		}
		
		return list;
	}
}
