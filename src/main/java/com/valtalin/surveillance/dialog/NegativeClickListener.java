/*
 * Forwards a tap on DeleteAllDialog's negative button to its current negativeListener as
 * BUTTON_NEGATIVE, without dismissing the dialog. A null listener makes the tap do nothing.
 */
package com.valtalin.surveillance.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final DeleteAllDialog dialog;

    NegativeClickListener(DeleteAllDialog deleteAllDialog)
    {
        dialog = deleteAllDialog;
    }

    public void onClick(View view)
    {
        if(dialog.negativeListener != null)
            dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
