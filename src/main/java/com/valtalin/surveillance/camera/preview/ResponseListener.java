/*
 * Handles dispatcher replies to the polling request. A reply with an "err" field is logged, a body
 * whose result is "error" falls through, and a body that fails to parse is logged and falls
 * through. In each of these cases PollThread is interrupted to cut short its current sleep. A body
 * whose result is anything else returns early and leaves the thread alone.
 */
package com.valtalin.surveillance.camera.preview;

import android.util.Log;

import com.valtalin.application.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseListener implements ResponseCallback {

    final RealtimePicView owner;

    ResponseListener(RealtimePicView outter) {
        this.owner = outter;
    }

    @Override
    public void onResponse(String fullURI, JSONObject request, JSONObject response) {
        try {
            if (response.has("err")) {
                String errMsg = response.getString("err");
                Log.w(RealtimePicView.TAG, errMsg);
            } else {
                String serverMsg = response.getString("body");
                JSONObject responseInfo = new JSONObject(serverMsg);
                if (!"error".equals(responseInfo.getString("result"))) {
                    return;
                }
            }
        } catch (JSONException e) {
            Log.w(RealtimePicView.TAG, "parser JSON error", e);
        }

        if (owner.pollThread != null) {
            owner.pollThread.interrupt();
        }
    }
}
