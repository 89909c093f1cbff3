/*
 * Routes the three state-callback events to a scene-mode activity's buttons: open saves, close
 * cancels and select executes the scene.
 */
package com.telvorix.smartcontrols.activity;

import com.telvorix.base.widget.NoOpWidgetListener;

class SceneModeCallback extends NoOpWidgetListener {
    final BaseSceneModeActivity activity;

    SceneModeCallback(BaseSceneModeActivity sceneModeActivity) {
        activity = sceneModeActivity;
    }

    public void onOpen() {
        activity.onSaveClick();
    }

    public void onClose() {
        activity.onCancelClick();
    }

    public void onSelect() {
        activity.onExecuteClick();
    }
}
