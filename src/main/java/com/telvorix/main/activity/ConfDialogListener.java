/*
 * Answers GetConfActivity's dialog. Cancel just dismisses it, while confirm cancels the download
 * task named by the activity's taskId and then finishes the activity.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class ConfDialogListener implements DialogClickListener {

    final GetConfActivity activity;

    ConfDialogListener(GetConfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog infoDialog) {
        infoDialog.dismiss();
    }

    @Override
    public void onConfirm(MessageDialog infoDialog) {
        // configLoader can be null; in that case nothing is cancelled and only the finish runs.
        if (activity.configLoader != null) {
            activity.configLoader.cancelDownload(activity.taskId);
        }
        activity.finish();
    }
}
