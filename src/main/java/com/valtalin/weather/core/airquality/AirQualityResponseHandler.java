/*
 * Receives responses forwarded by ResponseCallbackWrapper, turns a successful API payload into
 * AirQuality objects, refills the service's shared list under its data lock and then notifies
 * listeners; failures are only logged.
 */
package com.valtalin.weather.core.airquality;

import android.util.Log;

import com.valtalin.control.core.device2.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class AirQualityResponseHandler extends AsyncHttpResponseHandler {

    final AirQualityService service;

    AirQualityResponseHandler(AirQualityService service){
        super();
        this.service = service;
    }

    /**
     * The data field must be a JSON array whose elements are each read as a string and parsed into
     * an AirQuality; any JSONException drops the whole update silently.
     */
    @Override
    public void onSuccess(String response) {
        try {
            ApiResponse apiResponse = new ApiResponse(response);
            if(apiResponse.isSuccess()){
                JSONArray jsonResults = new JSONArray(apiResponse.getData());
                int length = jsonResults.length();
                List results = new ArrayList();
                for(int i=0; i< length; i++){
                    String aq_json = jsonResults.getString(i);
                    results.add(new AirQuality(aq_json));
                }
                // An empty result keeps the previous list, so listeners are notified only when at
                // least one entry arrived.
                if(results.size() > 0){
                    synchronized (service.dataLock) {
                        // The list is cleared and refilled in place rather than replaced, so
                        // references already returned by getAirQualities see the new contents.
                        if (service.airQualities == null) {
                            service.airQualities = new ArrayList();
                        }
                        service.airQualities.clear();
                        service.airQualities.addAll(results);
                    }
                    // Notification runs after dataLock is released, under the listener lock only.
                    service.notifyListeners();
                }
            }
        } catch (JSONException ex) {
            // NOP
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.d(AirQualityService.LOG_TAG, "onFailure: " + content, error);
    }
}
