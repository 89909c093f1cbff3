/*
 * Adapts a teleport Callback to a ResponseCallback: BaseLineTeleportClient makes one per request,
 * and run logs the reply and passes id, request and reply to the callback when one is set.
 */
package com.valtalin.application;

import android.util.Log;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.TeleportClient;

import org.json.JSONObject;

public class ResponseProxy extends Callback {
    private static final boolean DEBUG = true;
    private static final String TAG = "ResponseProxy";
    private ResponseCallback callback;

    public ResponseProxy(TeleportClient client, ResponseCallback callback) {
        super(client);
        this.callback = callback;
    }

    @Override
    public void run(String id, JSONObject req, JSONObject res) {
        // res must be non-null, because toString is called before the callback check.
        if (DEBUG) Log.e(TAG, res.toString() + " , " + callback);
        if (this.callback != null) {
            this.callback.onResponse(id, req, res);
        }
    }
}
