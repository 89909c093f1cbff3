/*
 * Dismisses the menu popup on any row tap, then opens the rename dialog, QR code popup or phone
 * invite dialog by matching the tapped view's id against the rows cached on the activity.
 */
package com.telvorix.family.activity;

import android.view.View;

class PopupItemClickListener implements View.OnClickListener {
    final FamilyActivity activity;

    PopupItemClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
            // A tap on any other view, such as the empty area, only dismisses the popup.
            if (v.getId() == activity.renameLayout.getId()) {
                activity.showRenameDialog();
            } else if (v.getId() == activity.qrCodeLayout.getId()) {
                activity
                        .showQrCodePopup();
            } else if (v.getId() == activity.invitePhoneLayout.getId()) {
                activity.showInviteDialog();
            }
        }
    }
}
