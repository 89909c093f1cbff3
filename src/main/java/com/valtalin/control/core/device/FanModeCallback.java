/*
 * Settles a FanDevice.setMode request. The mode is sent through speed_set, so the callback carries
 * both the speed and the mode used for that request. Success confirms both and mirrors them into
 * FanState; failure resets both FanState values to the confirmed ones.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class FanModeCallback extends ProfileCallback {
    final FanDevice device;
    private FanSpeed speed;
    private ModeOption mode;

    public FanModeCallback(FanDevice device, ControlDevice parent, FanSpeed speed, ModeOption mode) {
        super(parent);
        this.device = device;
        this.speed = speed;
        this.mode = mode;
    }

    @Override
    protected void onFailed() {
        super.onFailed();
        this.device.state.speed = this.device.speed;
        this.device.state.mode = this.device.mode;
    }

    @Override
    protected void onSucceeded() {
        this.device.speed = this.speed;
        this.device.state.speed = this.device.speed;
        this.device.mode = this.mode;
        this.device.state.mode = this.device.mode;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName() + "模式";
    }
}
