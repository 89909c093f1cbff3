/*
 * Callback passed by ClockingScene.setStarted that remembers the requested state and writes it to
 * the scene's enabled flag only on success, so a failed command leaves the old state.
 */
package com.valtalin.control.profile;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class ClockingSceneExecutor extends ProfileCallback {

    final ClockingScene scene;
    private boolean enable;

    public ClockingSceneExecutor(ClockingScene scene,
            ControlDevice profile, boolean enable) {
        super(profile);
        this.scene = scene;
        this.enable = enable;
    }

    @Override
    protected void onSucceeded() {
        scene.enabled = enable;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName();
    }

}
