/*
 * Writes the text typed in an input dialog into the manual add form's port field. onCancel applies
 * it, and onConfirm only closes.
 */
package com.telvorix.device.manage.activity;

import android.text.TextUtils;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;

class ManualInputDialogListener implements DialogClickListener {

    final AddManuallyActivity activity;

    ManualInputDialogListener(AddManuallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        java.lang.String text = ((EditTextDialog) dialog).getInputText();
        // Empty input is rejected by refocusing the input with the dialog left open, so the port
        // field never gets an empty value from here.
        if (!TextUtils.isEmpty(text)) {
            activity.portValue.setText(text);
            dialog.dismiss();
        } else {
            ((EditTextDialog) dialog).focusInput();
        }
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }
}
