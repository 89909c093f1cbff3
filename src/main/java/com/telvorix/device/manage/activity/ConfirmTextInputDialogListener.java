/*
 * Writes text from an input dialog into one field of the confirm screen. The view is fixed at
 * construction, so each listener serves a single field.
 */
package com.telvorix.device.manage.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;

class ConfirmTextInputDialogListener implements DialogClickListener {

    final ConfirmActivity activity;

    final TextView view;

    ConfirmTextInputDialogListener(ConfirmActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        java.lang.String text = ((EditTextDialog) dialog).getInputText();
        // Only non-empty text is written, and only then does the dialog close. Empty or null input
        // leaves the field unchanged and refocuses the input.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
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
