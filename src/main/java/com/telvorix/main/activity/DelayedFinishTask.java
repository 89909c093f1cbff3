/*
 * Runnable posted after a settings failure; it reaches the activity through the callback's field,
 * opens MainActivity and then finishes the activity.
 */
package com.telvorix.main.activity;

class DelayedFinishTask implements Runnable {

    final ConfDownloadCallback listener;

    DelayedFinishTask(ConfDownloadCallback listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.openActivity(MainActivity.class);
        listener.activity.finish();
    }
}
