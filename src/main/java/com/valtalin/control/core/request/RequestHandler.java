/*
 * Contract for handling a JSON request and reporting the result through a callback.
 */
package com.valtalin.control.core.request;

import com.valtalin.application.ResponseCallback;

import org.json.JSONObject;

public interface RequestHandler {
  void handle(JSONObject request, ResponseCallback callback);
}
