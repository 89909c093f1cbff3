package com.valtalin.dphone.callback;

import com.valtalin.dphone.protocol.StateResponse;

import org.json.JSONObject;

/**
 * Empty/Default callback implementation.
 */
public class DeviceCallback implements Callback2 {
    public void onSuccess(StateResponse response) {
        // Override this method in subclass.
    }
    
    @Override
    public void onFailure(Exception e) {
        // Override this method in subclass.
    }
    
    @Override
    public void onResult(Object result) {
        onSuccess((StateResponse) result);
    }

    @Override
    public void onError(String tag, JSONObject request, JSONObject response) {
        // Override this method in subclass.
    }
    
}
