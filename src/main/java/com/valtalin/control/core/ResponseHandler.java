/*
 * Generic reply handler for the QR code and occupant requests. It parses the body into an
 * ApiResponse and passes it to the callback without checking its success flag. A parse error goes
 * through onFailure, so the callback sees a failure instead. A null callback is allowed.
 */
package com.valtalin.control.core;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valtalin.control.core.device2.ApiResponse;

import org.json.JSONException;

class ResponseHandler extends AsyncHttpResponseHandler {

    final HouseManageServiceImpl service;
    private ResultCallback callback;

    public ResponseHandler(HouseManageServiceImpl service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            ApiResponse response = new ApiResponse(content);
            if (callback != null) {
                callback.onResponse(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e, content);
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        if (callback != null) {
            callback.onFailure(t, content);
        }
    }
}
