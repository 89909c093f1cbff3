/*
 * Receives subscribe replies for BaseLineTeleportClient, which shares one instance across every
 * sendSubscribe call. A successful reply becomes an in-package broadcast that carries the id, the
 * request and the reply as strings, while an error reply stays in the log.
 */
package com.valtalin.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.TeleportClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeResponseProxy extends Callback {
	private static final boolean DEBUG = true;
    private static final String TAG = "SubscribeResponse";
    private Context context;
    public SubscribeResponseProxy(TeleportClient client, Context context) {
        super(client);
        // The context is kept so that run can build and send broadcasts.
        this.context = context;
    }

    @Override
    public void run(String id, JSONObject req, JSONObject res) {
        // A reply carrying "err" is only logged, and nothing is broadcast.
        if (res.has("err")) {
            try {
                if (DEBUG) Log.e(TAG, res.getString("err"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
        	 // This uses the same action as pushes from onRequest, but adds EXTRA_REQUEST with the
        	 // original request.
        	 Intent i = new Intent(IntentActions.ACTION_NEW_PUSH_RECEIVED);
             // setPackage limits delivery to receivers in this app's own package.
             i.setPackage(context.getPackageName());
             i.putExtra(IntentActions.EXTRA_ID, id);
             i.putExtra(IntentActions.EXTRA_REQUEST, req.toString());
             // The whole reply JSON is sent as push data, where onPush sends only its msg field.
             i.putExtra(IntentActions.EXTRA_PUSH_DATA, res.toString());
             context.sendBroadcast(i);
        	if (DEBUG) Log.e(TAG, res.toString());
        }

    }

}
