package com.valtalin.application;

import android.util.Log;

import com.dorsaren.ClientHandler;
import com.dorsaren.TeleportClient2;

import org.json.JSONObject;

public class ResponseProxy extends ClientHandler {
    private static final boolean DEBUG = true;
    private static final String TAG = "ResponseProxy";
    private ResponseCallback callback;

    public ResponseProxy(TeleportClient2 client, ResponseCallback callback) {
        super(client);
        this.callback = callback;
    }

    @Override
    public void onMessage(String id, JSONObject req, JSONObject res) {
        if (DEBUG) Log.e(TAG, res.toString() + " , " + callback);
        if (this.callback != null) {
            this.callback.onResponse(id, req, res);
        }
    }
}
