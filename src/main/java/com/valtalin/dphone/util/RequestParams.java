/*
 * Builds JSON request parameter objects as static helpers with no shared state. Each builder
 * starts from client_type and house_id, then adds user, session_id or caller-supplied entries. All
 * builders throw JSONException from put.
 */
package com.valtalin.dphone.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {
    private static final String CLIENT_TYPE = "client_type";
    private static final String SESSION_ID = "session_id";
    private static final String USER = "user";
    private static final String HOUSE_ID = "house_id";

    public static JSONObject buildBaseParams(String type, String house) throws JSONException {
        JSONObject params = new JSONObject();
        params.put(CLIENT_TYPE, type);
        params.put(HOUSE_ID, house);
        return params;
    }
    
    public static JSONObject buildUserParams(String type, String user, String house) throws JSONException {
        JSONObject params = new JSONObject();
        params.put(CLIENT_TYPE, type);
        params.put(HOUSE_ID, house);
        params.put(USER, user);
        return params;
    }
    
    /**
     * Adds user and session_id on top of the base keys, so it is a superset of buildUserParams.
     */
    public static JSONObject buildSessionParams(String type, String id, String user, String house) throws JSONException {
        JSONObject params = new JSONObject();
        params.put(CLIENT_TYPE, type);
        params.put(HOUSE_ID, house);
        params.put(USER, user);
        params.put(SESSION_ID, id);
        return params;
    }

    public static JSONObject buildParamsWithExtras(String type, String house, HashMap extras) throws JSONException {
        JSONObject params = new JSONObject();
        params.put(CLIENT_TYPE, type);
        params.put(HOUSE_ID, house);
        // A null map yields only the two base keys.
        if (extras != null) {
            for (Iterator iterator = extras.entrySet().iterator(); iterator.hasNext();) {
                final Map.Entry entryValue = (Map.Entry) iterator.next();
                // Extras go in after the base keys, so an extra named "client_type" or "house_id"
                // replaces that value. Keys must be Strings or the cast throws ClassCastException.
                params.put((String) entryValue.getKey(), entryValue.getValue());
            }
        }
        return params;
    }
}
