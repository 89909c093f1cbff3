/*
 * Adapts ResponseCallback to a Callback2: it keeps the callback, which may be null, for subclasses
 * and ignores responses itself.
 */
package com.valtalin.dphone.handler;

import com.valtalin.application.ResponseCallback;
import com.valtalin.dphone.callback.Callback2;

import org.json.JSONObject;

public class BaseResponseHandler implements ResponseCallback {
    protected Callback2 callback;
    
    public BaseResponseHandler(Callback2 _callback) {
        callback = _callback;
    }
    
    @Override
    public void onResponse(String tag, JSONObject request, JSONObject response) {
        // Override it in subclass.
    }
    
}
