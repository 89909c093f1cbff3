/*
 * Forwards a tap on DeleteAllDialog's positive button to its current positiveListener as
 * BUTTON_POSITIVE, without dismissing the dialog. A null listener makes the tap do nothing.
 */
package com.valtalin.surveillance.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final DeleteAllDialog dialog;

    PositiveClickListener(DeleteAllDialog deleteAllDialog)
    {
        dialog = deleteAllDialog;
    }

    public void onClick(View view)
    {
        if(dialog.positiveListener != null)
            dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
