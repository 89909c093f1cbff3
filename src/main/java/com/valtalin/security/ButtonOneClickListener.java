/*
 * Forwards a click on the dialog's first button to the DialogButtonListener stored in
 * CommonDialog.buttonOneListener, passing the dialog and DialogInterface.BUTTON_NEGATIVE; a null
 * listener makes the click do nothing.
 */
package com.valtalin.security;

import android.content.DialogInterface;
import android.view.View;

class ButtonOneClickListener implements View.OnClickListener {
    final CommonDialog owner;

    ButtonOneClickListener(CommonDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.buttonOneListener != null) {
            owner.buttonOneListener.onButtonClick(owner, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
