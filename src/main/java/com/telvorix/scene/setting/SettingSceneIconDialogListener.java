package com.telvorix.scene.setting;

import android.text.TextUtils;

import com.valtalin.control.profile.BatchScene;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.SingleChoiceDialog;

/**
 * The icon row's dialog of the house scene editor. Its cancel button ("确定") gives a batch scene the
 * icon picked; with none picked nothing changes.
 */
class SettingSceneIconDialogListener implements DialogClickListener {

    final SettingDefaultSceneModeActivity activity;

    SettingSceneIconDialogListener(SettingDefaultSceneModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        String value = ((SingleChoiceDialog) dialog).getSelectedItem();
        dialog.dismiss();
        if (!TextUtils.isEmpty(value) && activity.sceneMode instanceof BatchScene) {
            ((BatchScene) activity.sceneMode).setIcon(value);
            activity.updateViews();
        }
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }
}
