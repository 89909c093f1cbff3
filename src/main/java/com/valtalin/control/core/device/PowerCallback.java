/*
 * Settles a power change on an AirConditionDevice. On success the requested power becomes the
 * device's confirmed power and DeviceState copies it. On failure DeviceState is put back to the
 * confirmed power.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class PowerCallback extends ProfileCallback {
    final AirConditionDevice device;
    private boolean power;

    public PowerCallback(AirConditionDevice device, ControlDevice parent, boolean power) {
        super(parent);
        this.device = device;
        this.power = power;
    }

    @Override
    protected void onFailed() {
        super.onFailed();
        this.device.state.power = this.device.power;
    }

    @Override
    public void onSucceeded() {
        this.device.power = this.power;
        this.device.state.power = this.device.power;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName() + "电源";
    }
}
