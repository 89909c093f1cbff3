/*
 * Main-thread handler that shows the gesture-entry prompt on its settings activity for any message
 * it receives, ignoring the message contents.
 */
package com.telvorix.main.lock;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SettingLockHandler extends Handler {
    final SettingAppLockActivity activity;

    SettingLockHandler(SettingAppLockActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showErrorToast("请输入手势");
    }
}
