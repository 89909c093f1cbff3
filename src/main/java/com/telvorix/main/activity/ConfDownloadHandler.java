/*
 * Turns ConfDownloadProgressListener's messages into UI work on the handler's thread. A progress
 * fraction becomes percent text in the progress bar. Completion opens MainActivity and finishes,
 * and a failed file shows a toast.
 */
package com.telvorix.main.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Codes 0 to 3 come from ConfDownloadProgressListener; code 3, sent on cancel, has no effect here,
 * and code 4 loads the settings.
 */
class ConfDownloadHandler extends Handler {

    final GetConfActivity activity;

    ConfDownloadHandler(GetConfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // msg.obj carries the boxed Float fraction from onProgress, so 0.456 becomes
            // Math.round(45.6), which shows as 46%.
            activity.progressBar.setProgressText(Math.round(((Float) msg.obj) * 100) + "%");
        } else if (msg.what == 1) {
            Log.d("success", "start MainActivity ");
            activity.openActivity(MainActivity.class);
            activity.finish();
        } else if (msg.what == 2) {
            activity.showInfoToast("下载配置文件失败");
        } else if (msg.what == 3) {
        } else if (msg.what == 4) {
            activity.loadSettings();
        }
    }
}
