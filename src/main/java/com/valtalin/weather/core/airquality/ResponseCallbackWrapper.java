/*
 * Sits between the HTTP client and an inner handler, logging each raw response body and forwarding
 * it according to the API's own success flag.
 */
package com.valtalin.weather.core.airquality;

import android.util.Log;

import com.valtalin.control.core.device2.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;

class ResponseCallbackWrapper extends AsyncHttpResponseHandler {

    final AirQualityService service;
    private AsyncHttpResponseHandler callback = null;

    public ResponseCallbackWrapper(AirQualityService service, AsyncHttpResponseHandler callback){
        super();
        this.service = service;
        this.callback = callback;
    }

    /**
     * An HTTP success whose body reports failure reaches the inner onFailure with a bare
     * Throwable, and an unparsable body arrives there with the JSONException, so the inner
     * onSuccess sees only bodies that passed the success check.
     */
    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.d(AirQualityService.LOG_TAG, response);
        if(callback != null) {
            try {
                if (new ApiResponse(response).isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(new Throwable(), response);
                }
            } catch (JSONException e) {
                callback.onFailure(e, response);
            }
        }
    }

    /**
     * Transport failures are forwarded unchanged when an inner callback exists.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if(callback != null){
            callback.onFailure(error, content);
        }
    }
}
