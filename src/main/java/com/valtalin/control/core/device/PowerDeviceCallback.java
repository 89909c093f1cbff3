/*
 * Writes the requested power state into a PowerDevice only when the device confirms the command;
 * this class leaves the field untouched on failure. The profile name it reports is the profile's
 * sub-name.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class PowerDeviceCallback extends ProfileCallback {
    final PowerDevice device;
    private boolean power;

    public PowerDeviceCallback(PowerDevice device, ControlDevice controlDevice, boolean power) {
        super(controlDevice);
        this.device = device;
        this.power = power;
    }


    @Override
    protected void onSucceeded() {
        device.power = power;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName();
    }
}
