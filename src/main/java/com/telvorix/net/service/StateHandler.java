/*
 * Runs on the looper it is given and turns receiver messages into service state: what 0 marks the
 * owner offline, what 1 marks it online, and each of these then notifies the callbacks; any other
 * code is ignored.
 */
package com.telvorix.net.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StateHandler extends Handler {
    final NetServiceImpl owner;

    StateHandler(NetServiceImpl host, Looper looper) {
        super(looper);
        owner = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            owner.connected = false;
            owner.notifyCallbacks();
        } else if (msg.what == 1) {
            owner.connected = true;
            owner.notifyCallbacks();
        }
    }
}
