/*
 * Commits a requested brightness to a BrightnessDevice only after the device confirms the command,
 * so a request that does not succeed leaves the old value in place.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class BrightnessCallback extends ProfileCallback{
    final BrightnessDevice device;
    private int brightness;

    public BrightnessCallback(BrightnessDevice device, ControlDevice controlDevice, int brightness) {
        super(controlDevice);
        this.device = device;
        this.brightness = brightness;
    }


    @Override
    protected void onSucceeded() {
        device.brightness = brightness;
        // Type 2 is MODE_DIMMER_A, where brightness 0 means off and any positive value means on;
        // for example, 30 gives power true.
        switch (device.getDeviceType()) {
            case 2:
                device.power = device.brightness > 0;
                break;
            default:
                break;
        }
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName();
    }
}
