/*
 * Routes replies like BodyResponseHandler, but parses the body as a StateResponse, which
 * DeviceCallback.onResult casts and hands to onSuccess.
 */
package com.valtalin.dphone.handler;

import android.util.Log;

import com.valtalin.dphone.callback.Callback2;
import com.valtalin.dphone.protocol.StateResponse;
import com.valtalin.dphone.util.ResponseKeys;

import org.json.JSONObject;

public class QueryResponseHandler extends BaseResponseHandler {
    private static final String TAG = QueryResponseHandler.class.getSimpleName();
    
    public QueryResponseHandler(Callback2 _callback) {
        super(_callback);
    }

    @Override
    public void onResponse(String tag, JSONObject request, JSONObject response) {
        try {
            if (response.has(ResponseKeys.ERR)) {
                Log.e(TAG, response.getString(ResponseKeys.ERR));
                if (callback != null) {
                    callback.onError(tag, request, response);
                    return;
                }
            }
            // Reached for replies without "err"; a missing "body" makes getString throw
            // JSONException.
            final StateResponse r = StateResponse.parse(response.getString(ResponseKeys.BODY));
            if (callback != null) {
                callback.onResult(r);
            }
        } catch (final Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }
}
