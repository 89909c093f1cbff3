/*
 * Forwards download task events to GetConfActivity's handler as message codes. Progress is sent as
 * 0 with the float as obj, completion as 1, a failed house file as 2 and a cancel as 3, so all UI
 * updates run on the handler's thread.
 */
package com.telvorix.main.activity;

import android.os.Message;

import com.valtalin.control.core.device2.House;
import com.valtalin.control.core.download.TaskCallback;

class ConfDownloadProgressListener implements TaskCallback {

    final GetConfActivity activity;

    ConfDownloadProgressListener(GetConfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Message message = Message.obtain();
        message.what = 3;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onProgress(float progress) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = progress;
        // Progress messages wait 500 ms while the other codes are sent at once, so a completion
        // message can be handled before progress updates that were posted earlier.
        activity.handler.sendMessageDelayed(message, 500);
    }

    @Override
    public void onFileFailed(House house) {
        Message message = Message.obtain();
        message.what = 2;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onComplete() {
        Message message = Message.obtain();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
