package com.valtalin.dphone.callback;

import com.valtalin.dphone.protocol.Response;

import org.json.JSONObject;

/**
 * Empty/Default callback implementation.
 */
public class EmptyCallback implements Callback2 {
    public void onSuccess(Response response) {
        // Override this method in subclass.
    }
    
    @Override
    public void onFailure(Exception e) {
        // Override this method in subclass.
    }
    
    @Override
    public void onResult(Object result) {
        onSuccess((Response) result);
    }

    @Override
    public void onError(String tag, JSONObject request, JSONObject response) {
        // Override this method in subclass.
    }
    
}
