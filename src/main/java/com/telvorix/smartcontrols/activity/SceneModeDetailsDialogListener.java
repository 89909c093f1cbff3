/*
 * Reacts to a dialog's state on the scene details screen. Closing the dialog runs the same cancel
 * action as the cancel button, while open and select do nothing.
 */
package com.telvorix.smartcontrols.activity;

import com.telvorix.base.widget.StateCallback;

class SceneModeDetailsDialogListener implements StateCallback {

    /** 外部类引用 */
    final SceneModeDetailsActivity activity;

    SceneModeDetailsDialogListener(SceneModeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        activity.onCancelClick();
    }

    @Override
    public void onSelect() {

    }
}
