/*
 * Wraps finish on the scene mode details activity as a Runnable, so closing the screen can be
 * scheduled instead of done at once.
 */
package com.telvorix.smartcontrols.activity;

class FinishRunnable implements Runnable {

    /** 外部类引用 */
    final SceneModeDetailsActivity activity;

    FinishRunnable(SceneModeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }

}
