/*
 * Forwards a click on the dialog's second button to CommonDialog.buttonTwoListener, passing the
 * dialog and DialogInterface.BUTTON_NEGATIVE; while that listener is null the click does nothing.
 */
package com.valtalin.security;

import android.content.DialogInterface;
import android.view.View;

class ButtonTwoClickListener implements View.OnClickListener {
    final CommonDialog owner;

    ButtonTwoClickListener(CommonDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.buttonTwoListener != null) {
            owner.buttonTwoListener.onButtonClick(owner, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
