/*
 * Reuses VolumeUpCommand unchanged except for the profile name, which labels this as a
 * previous-channel command.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;

class PrevChannelControl extends VolumeUpCommand {
    final TvRemoteDevice device;

    public PrevChannelControl(TvRemoteDevice device, ControlDevice parent) {
        super(device, parent);
        this.device = device;
    }

    @Override
    protected String getProfileName() {
        return "上一频道";
    }
}
