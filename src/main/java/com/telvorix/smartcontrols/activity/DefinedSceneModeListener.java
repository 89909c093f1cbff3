package com.telvorix.smartcontrols.activity;

import com.valtalin.control.profile.ClockingScene;
import com.telvorix.smartcontrols.items.TimingChangeListener;

/**
 * Clicking a timed scene first takes the cached current member; SceneCheckCallback decides what
 * opens.
 */
class DefinedSceneModeListener implements TimingChangeListener {
    final DefinedSceneModeActivity activity;

    DefinedSceneModeListener(DefinedSceneModeActivity activity) {
        this.activity = activity;
    }

    public void onTimingClicked(ClockingScene scene) {
        activity.familyService.queryCurrentMember(new SceneCheckCallback(this, scene));
    }
}
