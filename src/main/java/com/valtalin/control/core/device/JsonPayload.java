/*
 * A JSONObject whose put overloads never throw and whose toString yields bare key:value text
 * instead of JSON. Device classes build command strings with it. Code that reads such strings
 * back, such as ColorLight.onResult or DelayedSendThread, wraps them in braces to parse them.
 */
package com.valtalin.control.core.device;

import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload extends JSONObject {
    private final static String TAG = JsonPayload.class.getSimpleName();

    @Override
    public JSONObject put(String name, double value) {
        // A JSONException, for example from a non-finite double, is logged and the value is
        // skipped. Returning this keeps chains like new JsonPayload().put(...).toString() working.
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            Log.e(TAG, "put failured.", e);
        }
        return this;
    }

    @Override
    public JSONObject put(String name, int value) {
        // Same contract as the double overload: failures are logged, not thrown.
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            Log.e(TAG, "put failured.", e);
        }
        return this;
    }

    @Override
    public JSONObject put(String name, long value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            Log.e(TAG, "put failured.", e);
        }
        return this;
    }

    @Override
    public JSONObject put(String name, Object value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            Log.e(TAG, "put failured.", e);
        }
        return this;
    }

    @Override
    public JSONObject put(String name, boolean value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            Log.e(TAG, "put failured.", e);
        }
        return this;
    }

    @Override
    public String toString() {
        // Pairs are joined in key iteration order with no quotes, so {"speed_set":4,"a":"x"}
        // becomes "speed_set:4,a:x". Strings that contain commas or colons are not escaped.
        Iterator<?> itor = this.keys();
        StringBuilder builder = new StringBuilder();
        while (itor.hasNext()) {
            String key = (String) itor.next();
            try {
                Object value = this.get(key);
                builder.append(key).append(":").append(value).append(",");
            } catch (JSONException e) {
                //ignore
            }
        }
        // Drops the trailing comma; an empty payload gives "".
        return builder.length() > 0 ? builder.subSequence(0x00, builder.length() - 1).toString() : "";
    }
}
