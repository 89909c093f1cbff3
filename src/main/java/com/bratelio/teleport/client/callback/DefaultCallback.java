/*
 * Fallback callback that prints the response's err value to standard output and does nothing for
 * responses without one.
 */
package com.bratelio.teleport.client.callback;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.TeleportClient;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultCallback extends Callback {
    public DefaultCallback(TeleportClient tc) {
        super(tc);
    }

    public void run(String id, JSONObject req, JSONObject res) throws JSONException {
        if (res.has("err")) {
            System.out.println(res.get("err"));
        }
    }
}
