/*
 * Handles the get_settings response. On success with a callback, it applies the returned data
 * through applyHouseData under the houseRepository lock and reports the result through onResult.
 * An unsuccessful response goes to onResponse. Parse or apply errors end in onFailure, which logs
 * and forwards to the callback.
 */
package com.valtalin.control.core;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valtalin.control.core.device2.ApiResponse;

import org.json.JSONException;

class SettingsResponseHandler extends AsyncHttpResponseHandler {

    final HouseManageServiceImpl service;
    private SettingsCallback callback;

    public SettingsResponseHandler(HouseManageServiceImpl service, SettingsCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            ApiResponse response = new ApiResponse(content);
            // Data is applied only when a callback is given. onResult then reports whether stored
            // houses or the session changed.
            if (response.isSuccess()) {
                if (callback != null) {
                    boolean result = false;
                    // Java monitors are reentrant, so getHouses and getCurrentSession can take
                    // this lock again inside applyHouseData.
                    synchronized (service.houseRepository) {
                        result = service.applyHouseData(response.getData());
                    }
                    callback.onResult(result);
                }
            } else {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON errors from parsing or from applyHouseData reach onFailure with empty content.
            onFailure(e, "");
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        // Reached both for HTTP failures and for JSON errors routed from onSuccess; with a null
        // callback only the log line remains.
        super.onFailure(t, content);
        Log.d(HouseManageService.LOG_TAG, "parser json failured. " + content, t);
        if (callback != null) {
            callback.onFailure(t, content);
        }
    }
}
