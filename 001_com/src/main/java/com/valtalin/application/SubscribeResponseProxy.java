package com.valtalin.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorsaren.ClientHandler;
import com.dorsaren.TeleportClient2;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeResponseProxy extends ClientHandler {
	private static final boolean DEBUG = true;
    private static final String TAG = "SubscribeResponse";
    private Context context;
    public SubscribeResponseProxy(TeleportClient2 client, Context context) {
        super(client);
        this.context = context;
    }

    @Override
    public void onMessage(String id, JSONObject req, JSONObject res) {
        // A reply carrying "err" is only logged, and nothing is broadcast.
        if (res.has("err")) {
            try {
                if (DEBUG) Log.e(TAG, res.getString("err"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
        	 // This uses the same action as pushes from onEvent, but adds EXTRA_REQUEST with the
        	 // original request.
        	 Intent i = new Intent(IntentActions.ACTION_NEW_PUSH_RECEIVED);
             i.setPackage(context.getPackageName());
             i.putExtra(IntentActions.EXTRA_ID, id);
             i.putExtra(IntentActions.EXTRA_REQUEST, req.toString());
             i.putExtra(IntentActions.EXTRA_PUSH_DATA, res.toString());
             context.sendBroadcast(i);
        	if (DEBUG) Log.e(TAG, res.toString());
        }

    }

}
