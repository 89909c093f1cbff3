/*
 * Handles the two buttons of a MainActivity message dialog. Cancel only dismisses the dialog.
 * Confirm dismisses it, finishes the activity, logs the user out through the activity's
 * userService and opens ChooseLoginActivity.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class ChooseLoginDialogListener implements DialogClickListener {

    final MainActivity activity;

    ChooseLoginDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
        activity.finish();
        activity.userService.logout();
        activity.openActivity(ChooseLoginActivity.class);
    }
}
