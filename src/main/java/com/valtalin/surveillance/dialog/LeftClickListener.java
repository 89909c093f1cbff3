/*
 * Forwards a tap on DeleteConfirmDialog's left view to its current leftListener as
 * BUTTON_POSITIVE. A null listener makes the tap do nothing.
 */
package com.valtalin.surveillance.dialog;

import android.content.DialogInterface;
import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final DeleteConfirmDialog dialog;

    LeftClickListener(DeleteConfirmDialog deleteconfirmdialog)
    {
        dialog = deleteconfirmdialog;
    }

    public void onClick(View view)
    {
        if(dialog.leftListener != null)
            dialog.leftListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
