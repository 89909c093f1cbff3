/*
 * Writes text from an input dialog into one settings field that is fixed at construction. onCancel
 * applies the text, and onConfirm only closes.
 */
package com.telvorix.device.manage.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;

class DeviceSettingTextInputDialogListener implements DialogClickListener {

    final DeviceSettingAvtivity activity;

    final TextView view;

    DeviceSettingTextInputDialogListener(DeviceSettingAvtivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        java.lang.String text = ((EditTextDialog) dialog).getInputText();
        // TextUtils.isEmpty treats null as empty. Empty input keeps the dialog open and moves
        // focus back to the input, and the field keeps its old text.
        if (TextUtils.isEmpty(text)) {
            ((EditTextDialog) dialog).focusInput();
        } else {
            view.setText(text);
            dialog.dismiss();
        }
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }

}
