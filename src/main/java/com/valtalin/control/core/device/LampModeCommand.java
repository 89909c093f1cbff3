/*
 * Callback for a lamp profile command: on success it stores the sent mode as the lamp's profile.
 * Its profile name maps high and off to their own names, and any other value falls back to the low
 * name.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class LampModeCommand extends ProfileCallback {
    final LampDevice profileDevice;
    private int mode = -1;

    public LampModeCommand(LampDevice profileDevice,
            ControlDevice profile, int mode) {
        super(profile);
        this.profileDevice = profileDevice;
        this.mode = mode;
    }

    @Override
    public void onSucceeded() {
        profileDevice.profile = mode;
    }

    @Override
    protected String getProfileName() {
        return mode == LampDevice.MODE_HIGH ? "灯光高亮" : mode == LampDevice.MODE_OFF ? "灯光全关"
                : "灯光低亮";
    }
}
