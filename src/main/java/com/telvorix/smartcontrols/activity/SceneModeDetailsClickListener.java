/*
 * Dispatches clicks on the scene details buttons to the matching activity action by comparing view
 * ids: cancel, save, test run and add device.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

class SceneModeDetailsClickListener implements View.OnClickListener {

    /**
     * 外部类引用
     */
    final SceneModeDetailsActivity activity;

    SceneModeDetailsClickListener(SceneModeDetailsActivity cancelSceneFinish) {
        this.activity = cancelSceneFinish;
    }

    @Override
    public void onClick(View view) {
        // The ids are checked in order and the first match wins, so the buttons need distinct ids.
        // A view that matches none of the four is ignored, and the add button passes null to
        // showDevicePicker.
        if (view.getId() == ((SceneModeDetailsActivity) activity).cancelButton.getId()) {
            activity.onCancelClick();
        } else if (view.getId() == ((SceneModeDetailsActivity) activity).determineButton.getId()) {
            activity.onSaveClick();
        } else if (view.getId() == ((SceneModeDetailsActivity) activity).testButton.getId()) {
            activity.onExecuteClick();
        } else if (view.getId() == ((SceneModeDetailsActivity) activity).addButton.getId()) {
            activity.showDevicePicker(null);
        }
    }
}
