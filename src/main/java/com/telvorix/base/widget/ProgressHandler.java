/*
 * Delivers ProgressThread's start and finish signals on the thread of the given looper. Message 1
 * calls onTimerStarted, and message 0 plays a sound resource and then calls onTimerFinished, each
 * with the progress view passed in.
 */
package com.telvorix.base.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvorix.util.SoundPlayer;
import com.bratelio.vanke.sunan.mobile.R;

class ProgressHandler extends Handler {
    final ProgressView progressView;

    ProgressHandler(ProgressView pView, Looper looper) {
        super(looper);
        progressView = pView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Any other what value is ignored, and the listener is not null-checked here because
        // ProgressThread sends messages only when clickListener is set.
        if (msg.what == 1) {
            progressView.clickListener.onTimerStarted(progressView);
        } else if (msg.what == 0) {
            SoundPlayer.playSound(R.raw.nnlock, progressView.getContext());
            progressView.clickListener.onTimerFinished(progressView);
        }
    }
}
