/*
 * Pairs a request with its callback and the id of its timeout task, which starts empty; dispose
 * clears the request and callback but keeps the task id.
 */
package com.bratelio.teleport.client;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.Message;

public class Waiter {
    public Message req;
    public Callback fn;
    public String timeoutTaskId;

    public Waiter(Message req, Callback fn) {
        this.req = req;
        this.fn = fn;
        this.timeoutTaskId = "";
    }

    public void dispose() {
        this.req = null;
        this.fn = null;
    }
}
