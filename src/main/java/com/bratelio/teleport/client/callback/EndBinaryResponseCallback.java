/*
 * Handles the response to the end-binary command. It finds the FileSender by the response's id, or
 * by the request id when the response has none. It passes the result to the user's callback and
 * then disposes the sender and removes it from the client's map. Ids not in the map are ignored.
 */
package com.bratelio.teleport.client.callback;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.TeleportClient;
import com.bratelio.teleport.client.FileSender;

import org.json.JSONException;
import org.json.JSONObject;

public class EndBinaryResponseCallback extends Callback {
    public EndBinaryResponseCallback(TeleportClient tc) {
        super(tc);
    }

    public void run(String id, JSONObject req, JSONObject res) throws JSONException {
        String senderId;
        if (res.has("id")) {
            senderId = res.getString("id");
        } else {
            senderId = id;
        }

        if (!this.client.fileSenders.containsKey(senderId)) {
            return;
        }

        FileSender fileSender = this.client.fileSenders.get(senderId);

        // when timeout, just free the 'filesender'.
        if (res.has("err") && res.getString("err").equals("timeout")) {
            fileSender.dispose();
            this.client.fileSenders.remove(senderId);
            return;
        }

        if (fileSender.sendFileCallback != null) {
            fileSender.sendFileCallback.run(senderId, req, res);
        }

        fileSender.dispose();
        this.client.fileSenders.remove(senderId);
    }
}
