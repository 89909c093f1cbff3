/*
 * Runs on a timer when no response came in time for the given id. It hands the callback a made-up
 * timeout response, then drops the pending message from the client's queue and the id from its
 * task map.
 */
package com.bratelio.teleport.client;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.Message;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandlerTimerTask extends TimerTask {
    private ClientImpl impl;
    private Callback callback;
    private String id;
    private JSONObject msg;

    public ResponseHandlerTimerTask(ClientImpl impl, Callback callback, String id, JSONObject msg) {
        this.impl = impl;
        this.callback = callback;
        this.id = id;
        this.msg = msg;
    }

    public void run() {
        JSONObject res = new JSONObject();
        try { res.put("err", "timeout"); } catch (JSONException e) { throw new RuntimeException(e); }
        // The callback receives res as an object whose err is "timeout", which
        // EndBinaryResponseCallback tests for.
        try { this.callback.run(this.id, this.msg, res); } catch (JSONException e) { throw new RuntimeException(e); }

        if(this.impl != null) {
            if(this.impl.queue != null) {
                // Locked while scanning; only the first message with this id is removed, and break
                // leaves the loop before the iterator is used again.
                synchronized (this.impl.queue) {
                    for (Message m : this.impl.queue) {
                        if (m.id.equals(this.id)) {
                            this.impl.queue.remove(m);
                            break;
                        }
                    }
                }
            }

            this.impl.tasks.remove(this.id);
        }

        this.dispose();
    }

    public void dispose() {
        this.impl = null;
        this.callback = null;
        this.msg = null;
    }
}
