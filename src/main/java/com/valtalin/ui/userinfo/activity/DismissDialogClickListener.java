/*
 * Click handler that closes the GeneralDialog it was built with; any exception thrown by dismiss
 * is caught and only its stack trace is printed.
 */
package com.valtalin.ui.userinfo.activity;

import android.view.View;

import com.valtalin.surveillance.dialog.GeneralDialog;

/**
 * 取消头像选择弹窗
 */
class DismissDialogClickListener implements View.OnClickListener {

    final UpdateUserHeadActivity activity;

    final GeneralDialog dialog;

    DismissDialogClickListener(UpdateUserHeadActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
