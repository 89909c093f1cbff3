/*
 * Builds the outer JSON envelope for requests. The addressing object goes under "to", and "path"
 * is set to "vlindphone". The variants add a boolean "queue", a string "body" and arbitrary extra
 * entries. Because the body is a string, callers such as ControlClient pass request.toString() and
 * the inner JSON travels as text.
 */
package com.valtalin.dphone.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestWrapper {
    private static final String TO_KEY = "to";
    private static final String QUEUE = "queue";
    private static final String BODY = "body";
    private static final String PATH = "path";
    private static final String PATH_VALUE = "vlindphone";

    public static JSONObject wrapRequest(JSONObject request) throws JSONException {
        JSONObject wrapper = new JSONObject();
        wrapper.put(TO_KEY, request);
        wrapper.put(PATH, PATH_VALUE);
        return wrapper;
    }
    
    public static JSONObject wrapQueuedRequest(JSONObject request, boolean queue) throws JSONException {
        JSONObject wrapper = new JSONObject();
        wrapper.put(TO_KEY, request);
        wrapper.put(QUEUE, queue);
        wrapper.put(PATH, PATH_VALUE);
        return wrapper;
    }
    
    /**
     * For example, (base, false, "{}") yields
     * {"to":base,"queue":false,"body":"{}","path":"vlindphone"}.
     */
    public static JSONObject wrapQueuedBodyRequest(JSONObject request, boolean queue, String body) throws JSONException {
        JSONObject wrapper = new JSONObject();
        wrapper.put(TO_KEY, request);
        wrapper.put(QUEUE, queue);
        wrapper.put(BODY, body);
        wrapper.put(PATH, PATH_VALUE);
        return wrapper;
    }
    
    public static JSONObject wrapRequestWithExtras(JSONObject request, boolean queue, String body, HashMap extra) throws JSONException {
        JSONObject wrapper = new JSONObject();
        wrapper.put(TO_KEY, request);
        wrapper.put(QUEUE, queue);
        wrapper.put(BODY, body);
        wrapper.put(PATH, PATH_VALUE);
        // Extras go in after the fixed keys, so an extra named "to", "queue", "body" or "path"
        // replaces that value. Each key must be a String, or the cast throws ClassCastException.
        for (Iterator iterator = extra.entrySet().iterator(); iterator.hasNext(); ) {
            final Map.Entry entryValue = (Map.Entry) iterator.next();
            wrapper.put((String) entryValue.getKey(), entryValue.getValue());
        }
        return wrapper;
    }
}
