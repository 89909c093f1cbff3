/*
 * Runnable that, when run, calls MainActivity's setTabHint with the arguments 3 and 1.
 */
package com.telvorix.main.activity;

class DelayedLoadTask implements Runnable {

    final MainActivity activity;

    DelayedLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.setTabHint(3, 1);
    }
}
