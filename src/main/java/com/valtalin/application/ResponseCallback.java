/*
 * Declares the single callback that receives a request's id, its request and its response.
 */
package com.valtalin.application;

import org.json.JSONObject;

public interface ResponseCallback {
    public void onResponse(String id, JSONObject req, JSONObject res);
}
