/*
 * Settles a speed change on an AirConditionDevice. Success makes the requested SpeedLevel the
 * confirmed speed and copies it to DeviceState. Failure resets DeviceState's speed from the
 * confirmed field after the parent's failure handling.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class SpeedLevelCallback extends ProfileCallback {
    final AirConditionDevice device;
    private SpeedLevel level;

    public SpeedLevelCallback(AirConditionDevice device, ControlDevice parent, SpeedLevel level) {
        super(parent);
        this.device = device;
        this.level = level;
    }

    @Override
    protected void onFailed() {
        super.onFailed();
        this.device.state.speed = this.device.speed;
    }

    @Override
    protected void onSucceeded() {
        this.device.speed = level;
        this.device.state.speed = this.device.speed;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName() + "风速";
    }
}
