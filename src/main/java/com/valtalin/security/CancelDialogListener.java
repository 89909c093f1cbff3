/*
 * Dialog button handler that dismisses the dialog it was clicked in, whatever button code arrives.
 */
package com.valtalin.security;

import android.app.Dialog;

class CancelDialogListener implements DialogButtonListener {
    final SecurityModeListener owner;

    CancelDialogListener(SecurityModeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        dialog.dismiss();
    }
}
