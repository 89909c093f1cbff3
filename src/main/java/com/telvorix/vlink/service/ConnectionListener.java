/*
 * Watches middleware connection changes for the chat service; each change to connected starts a
 * SyncThread, and a disconnect does nothing.
 */
package com.telvorix.vlink.service;

import com.telvorix.base.middleware.IdentifiedConnectionListener;

class ConnectionListener extends IdentifiedConnectionListener {

    final ChatMessageServiceImpl owner;

    ConnectionListener(ChatMessageServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionChanged(boolean state) {
        if (state) {
            new SyncThread(this).start();
        }
    }
}
