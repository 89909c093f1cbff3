package com.telvorix.base.widget;

import android.view.View;

/**
 * Called when a progress view's timed run starts and when it finishes, with that view passed in.
 */
public interface ViewVisibilityListener {
    void onTimerStarted(View v);
    void onTimerFinished(View v);
}
