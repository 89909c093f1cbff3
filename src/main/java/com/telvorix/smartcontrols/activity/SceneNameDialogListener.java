/*
 * Handles the scene-name dialog for TimingActivity; the dialog must be an EditTextDialog because
 * it is cast to read the input.
 */
package com.telvorix.smartcontrols.activity;

import android.text.TextUtils;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;

class SceneNameDialogListener implements DialogClickListener {
    final TimingActivity activity;

    SceneNameDialogListener(TimingActivity timingActivity) {
        this.activity = timingActivity;
    }

    public void onCancel(MessageDialog dialog) {
        EditTextDialog d = (EditTextDialog) dialog;
        String name = d.getInputText();
        // An empty name keeps the dialog open and refocuses the input; otherwise the dialog closes
        // and the name is written to the scene.
        if (TextUtils.isEmpty(name)) {
            d.focusInput();
        } else {
            dialog.dismiss();
            activity.updateSceneName(name);
        }
    }

    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }
}
