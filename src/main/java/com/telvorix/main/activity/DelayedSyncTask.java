/*
 * Runnable that, when run, calls MainActivity's setTabHint with the arguments 3 and 0.
 */
package com.telvorix.main.activity;

class DelayedSyncTask implements Runnable {

    final MainActivity activity;

    DelayedSyncTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.setTabHint(3, 0);
    }
}
