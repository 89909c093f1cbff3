/*
 * StateCallback for AddDefinedSceneModeActivity in which only onClose does anything: it finishes
 * the activity, while open and select are ignored.
 */
package com.telvorix.smartcontrols.activity;

import com.telvorix.base.widget.StateCallback;

class AddSceneModeCloseCallback implements StateCallback {
    final AddDefinedSceneModeActivity activity;

    AddSceneModeCloseCallback(AddDefinedSceneModeActivity addDefinedSceneModeActivity) {
        activity = addDefinedSceneModeActivity;
    }

    public void onOpen() {
    }

    public void onClose() {
        activity.finish();
    }

    public void onSelect() {
    }

}
