/*
 * Pairs a request message with the callback to run for it; dispose drops both references.
 */
package com.bratelio.teleport.client;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.Message;

public class Listener {
    public Message req;
    public Callback fn;

    public Listener(Message req, Callback fn) {
        this.req = req;
        this.fn = fn;
    }

    public void dispose() {
        this.req = null;
        this.fn = null;
    }
}
