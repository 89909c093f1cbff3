package com.valtalin.surveillance.view;

import android.app.Dialog;

class PlayerDialogListener implements com.valtalin.surveillance.dialog.ConfirmDialogListener {
    
    final ShowDialogClickListener owner;

    PlayerDialogListener(ShowDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Dialog dialog, int which) {
        // Any button cancels, then dismisses the layout's dialog if present and clears the
        // reference.
        owner.layout.cancelDelete();
        if(owner.layout.dialog != null) {
            owner.layout.dialog.dismiss();
        }
        owner.layout.dialog = null;
    }
}
