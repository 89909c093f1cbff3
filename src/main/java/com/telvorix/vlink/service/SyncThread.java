/*
 * Runs the service's fetchLastMessage on a new thread and hands the reply to a SyncCallback.
 */
package com.telvorix.vlink.service;

class SyncThread extends Thread {
    final ConnectionListener owner;

    SyncThread(ConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        owner.owner.fetchLastMessage(new SyncCallback(this));
    }
}
