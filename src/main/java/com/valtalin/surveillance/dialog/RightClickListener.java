/*
 * Forwards a tap on DeleteConfirmDialog's right view to its current rightListener as
 * BUTTON_NEGATIVE. A null listener makes the tap do nothing.
 */
package com.valtalin.surveillance.dialog;

import android.content.DialogInterface;
import android.view.View;

class RightClickListener implements View.OnClickListener {
    final DeleteConfirmDialog dialog;

    RightClickListener(DeleteConfirmDialog deleteconfirmdialog)
    {
        dialog = deleteconfirmdialog;
    }

    public void onClick(View view)
    {
        if(dialog.rightListener != null)
            dialog.rightListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
