package com.telvorix.scene.setting;

import android.text.TextUtils;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;

/**
 * The name row's dialog of the house scene editor. Its cancel button ("保存") applies a non-empty
 * name to the scene; an empty one keeps the dialog open.
 */
class SettingSceneNameDialogListener implements DialogClickListener {

    final SettingDefaultSceneModeActivity activity;

    SettingSceneNameDialogListener(SettingDefaultSceneModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        EditTextDialog editing = (EditTextDialog) dialog;
        String value = editing.getInputText();
        if (TextUtils.isEmpty(value)) {
            editing.focusInput();
        } else {
            dialog.dismiss();
            activity.sceneMode.setSubName(value);
            activity.updateViews();
        }
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }
}
