/*
 * Sizes the security call dialog to 90% of the screen width and half its height when it is shown,
 * then forwards the event to any listener the caller set through
 * SecurityCallinDialog.setOnShowListener.
 */
package com.valtalin.dphone.dialog;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

class SecurityShowListener implements DialogInterface.OnShowListener {

    final SecurityCallinDialog dialog;

    SecurityShowListener(SecurityCallinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface di) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        // Example: a 1080 by 1920 screen gives a 972 by 960 window.
        params.width = (int) (0.9 * metrics.widthPixels);
        params.height = (int) (0.5 * metrics.heightPixels);
        dialog.getWindow().setAttributes(params);
        // showListener stays null unless a caller set one, so forwarding is skipped by default.
        if (dialog.showListener != null) {
            dialog.showListener.onShow(di);
        }
    }
}
