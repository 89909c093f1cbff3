/*
 * Handles messages on the given looper and turns their codes into progress display on the scene
 * details activity. Code 0 hides the progress indicator, code 1 shows it, and any other code is
 * ignored.
 */
package com.telvorix.smartcontrols.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SceneModeDetailsHandler extends Handler {

    /** 外部类引用 */
    final SceneModeDetailsActivity activity;

    SceneModeDetailsHandler(SceneModeDetailsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0) {
            activity.hideProgress();
        } else if (msg.what == 1) {
            activity.showProgress();
        }
    }
}
