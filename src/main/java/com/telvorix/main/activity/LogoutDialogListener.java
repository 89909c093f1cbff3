/*
 * Handles the two buttons of a MainActivity dialog: cancel only dismisses it, while confirm
 * dismisses it, finishes the activity, runs logoutPreview and then broadcasts an exit action.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class LogoutDialogListener implements DialogClickListener {

    final MainActivity activity;

    LogoutDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Unlike ChooseLoginDialogListener, this calls logoutPreview and opens no other screen.
     */
    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
        activity.finish();
        activity.userService.logoutPreview();
        // setPackage limits delivery of the exit broadcast to receivers in this app's own package.
        activity.sendBroadcast(new android.content.Intent("action_application_exit").setPackage(activity.getPackageName()));
    }
}
