/*
 * Builds a message as one JSON object with keys type, subtype, date and data. Every setter returns
 * the builder, so calls can be chained. getJson returns the same object the setters write to, so
 * calling a setter afterwards changes a message already handed out. Under org.json, putting a null
 * value removes that key.
 */
package com.valtalin.datagathering.collector.info;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBuilder {
    private static final String TYPE = "type";
    private static final String SUBTYPE = "subtype";
    private static final String DATE = "date";
    private static final String DATA = "data";

    private JSONObject json;

    public MessageBuilder() {
        this.json = new JSONObject();
    }

    public MessageBuilder setCurrentDate() {
        try {
            // Stores whole seconds as a string: 1700000000123 ms becomes "1700000000".
            this.json.put(DATE, String.valueOf(System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public MessageBuilder setType(String t) {
        try {
            this.json.put(TYPE, t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public MessageBuilder setData(JSONObject data) {
        try {
            this.json.put(DATA, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public MessageBuilder setSubtype(String subtype) {
        try {
            this.json.put(SUBTYPE, subtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Returns the live object, not a copy.
     */
    public JSONObject getJson() {
        return this.json;
    }
}
