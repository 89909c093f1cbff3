/*
 * Contract for delivering a response: a parsed object, a raw error exchange, or an exception.
 */
package com.valtalin.dphone.callback;

import org.json.JSONObject;

public interface Callback2 {
    public void onFailure(Exception e);
    public void onResult(Object result);
    public void onError(String tag, JSONObject request, JSONObject response);
}
