/*
 * Callback for saving the low-brightness profile: it gives a fixed profile name and does nothing
 * on success, so the lamp's stored profile is left as it was.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class LampSaveCommand extends ProfileCallback {
    final LampDevice profileDevice;

    public LampSaveCommand(LampDevice profileDevice,
            ControlDevice profile) {
        super(profile);
        this.profileDevice = profileDevice;
    }

    @Override
    public void onSucceeded() {

    }

    @Override
    protected String getProfileName() {
        return "灯光保存低亮模式";
    }
}
