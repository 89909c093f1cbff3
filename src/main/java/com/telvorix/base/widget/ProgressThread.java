/*
 * Worker thread that drives a ProgressView's timed run. It signals the start through the view's
 * handler, then steps the view's current time from 0 toward getTime() in 100 equal steps, sleeping
 * and redrawing after each step. Finally it clears running, redraws once more and signals the
 * finish.
 */
package com.telvorix.base.widget;

class ProgressThread extends Thread {
    final ProgressView progressView;

    ProgressThread(ProgressView pv) {
        progressView = pv;
    }

    @Override
    public void run() {
        if (progressView.clickListener != null) {
            progressView.handler.sendEmptyMessage(1);
        }

        float currentProgress = 0F;
        progressView.totalTime = progressView.getTime();
        // For example, a time of 5000 gives steps of 50, so the loop makes about 100 passes of 50
        // ms each. A time of 0 or less skips the loop entirely, and a time below 100 gives a step
        // that casts to a 0 ms sleep.
        float timeStep = progressView.totalTime / (float) 100;

        while (currentProgress < progressView.totalTime) {
            progressView.setCurrentTime(currentProgress);
            progressView.postInvalidate();
            currentProgress += timeStep;

            try {
                Thread.sleep((long) timeStep);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        progressView.running = false;
        progressView.postInvalidate();

        if (progressView.clickListener != null) {
            progressView.handler.sendEmptyMessage(0);
        }
    }
}
