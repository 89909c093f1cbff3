/*
 * Handles the login response while holding the client's lock. On success it marks the connection
 * ready, notifies the client and sends every message queued before login, oldest first. On failure
 * it reports the request and error. It then either stops reconnecting or records the password and
 * host as wrong and reconnects to the default address.
 */
package com.bratelio.teleport.client.callback;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.Message;
import com.bratelio.teleport.TeleportClient;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseCallback extends Callback {
    public LoginResponseCallback(TeleportClient tc) {
        super(tc);
    }

    public void run(String id, JSONObject req, JSONObject res) throws JSONException {
        synchronized (this.client) {
            if (!res.has("err")) {
                this.client.impl.ready = true;
                this.client.onLoginSuccess();

                while (this.client.impl.queue.size() != 0) {
                    Message pack = this.client.impl.queue.remove(0); // get first pack.
                    this.client.impl.sendPack(pack);
                }
            } else {
                this.client.onLoginFailure("pack: " + req.toString() + " " + res.getString("err"));

                // On login failure, stop reconnecting if the default URI failed; otherwise remember the failed host and fall back to the default URI.
                URI currentUri = this.client.impl.conn.getURI();
                URI uri = URI.create(new StringBuilder("wss://").append(this.client.impl.defaultConnIP).append(":").append(this.client.impl.defaultConnPort).toString());
                if (currentUri.equals(uri)) {
                    this.client.impl.shouldReconnect = false;
                } else {
                    // The entry has the form pwd:host, so the port of the failed URI is not kept.
                    this.client.impl.wrongURIs.add(new StringBuilder(String.valueOf(this.client.impl.pwd)).append(":").append(currentUri.getHost()).toString());
                    this.client.impl.connectWithDefaultURI();
                }
            }
        }
    }
}
