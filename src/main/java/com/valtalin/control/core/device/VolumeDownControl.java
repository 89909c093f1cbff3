/*
 * Reuses VolumeUpCommand's behaviour and changes only the profile name, which labels volume-down
 * commands.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;

class VolumeDownControl extends VolumeUpCommand {
    final TvRemoteDevice device;

    public VolumeDownControl(TvRemoteDevice device, ControlDevice parent) {
        super(device, parent);
        this.device = device;
    }

    @Override
    protected String getProfileName() {
        return "音量减";
    }
}
