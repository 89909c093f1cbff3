/*
 * Callback that BatchScene.execute passes to sendCommand; success needs no state change, and the
 * profile name it reports is the scene's sub name.
 */
package com.valtalin.control.profile;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class BatchSceneExecutor extends ProfileCallback {

    final BatchScene scene;

    public BatchSceneExecutor(BatchScene device, ControlDevice profile) {
        super(profile);
        this.scene = device;
    }

    @Override
    protected void onSucceeded() {

    }

    @Override
    protected String getProfileName() {
        return profile.getSubName();
    }

}
