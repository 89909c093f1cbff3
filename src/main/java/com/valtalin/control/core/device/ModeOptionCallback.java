/*
 * Settles a mode change on an AirConditionDevice. Success stores the requested Option as the
 * confirmed mode and mirrors it into DeviceState. Failure resets DeviceState's mode to the
 * confirmed one after the parent's failure handling.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class ModeOptionCallback extends ProfileCallback {
    final AirConditionDevice device;
    private Option option;

    public ModeOptionCallback(AirConditionDevice device, ControlDevice parent, Option option) {
        super(parent);
        this.device = device;
        this.option = option;
    }

    @Override
    protected void onFailed() {
        super.onFailed();
        this.device.state.mode = this.device.mode;
    }

    @Override
    public void onSucceeded() {
        this.device.mode = this.option;
        this.device.state.mode = this.device.mode;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName() + "模式";
    }
}
