/*
 * Takes a new scene name from the module screen's text dialog. onCancel checks and applies the
 * input, while onConfirm only closes the dialog.
 */
package com.telvorix.smartcontrols.activity;

import android.text.TextUtils;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;

class ModuleNameDialogListener implements DialogClickListener {

    /** 外部类引用 */
    final ModuleActivity activity;

    ModuleNameDialogListener(ModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        EditTextDialog editing = (EditTextDialog) dialog;

        String value = editing.getInputText();

        // An empty entry keeps the dialog open and puts focus back in the input, so
        // updateSceneName is called only with non-empty text.
        if (TextUtils.isEmpty(value)) {
            editing.focusInput();
        } else {
            dialog.dismiss();
            activity.updateSceneName(value);
        }
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }
}
