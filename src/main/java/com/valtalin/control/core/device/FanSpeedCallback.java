/*
 * Settles a FanDevice.setSpeed request. Success makes the requested FanSpeed the confirmed speed
 * and copies it into FanState. Failure resets FanState's speed from the confirmed field, and the
 * mode is not touched either way.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class FanSpeedCallback extends ProfileCallback {
    final FanDevice device;
    private FanSpeed speed;

    public FanSpeedCallback(FanDevice device, ControlDevice parent, FanSpeed speed) {
        super(parent);
        this.device = device;
        this.speed = speed;
    }

    @Override
    protected void onFailed() {
        super.onFailed();
        device.state.speed = device.speed;
    }

    @Override
    protected void onSucceeded() {
        device.speed = speed;
        device.state.speed = device.speed;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName() + "风速";
    }
}
