/*
 * Settles a TemperatureDevice power request: success copies the requested value into both the
 * confirmed and pending power, and failure resets the pending power to the confirmed one.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class PowerSetCallback extends ProfileCallback{
    final TemperatureDevice device;
    /**
     * Captured when the command is sent, because device.power keeps the old confirmed value until
     * success.
     */
    private boolean power;

    public PowerSetCallback(TemperatureDevice device, ControlDevice controlDevice, boolean power) {
        super(controlDevice);
        this.device = device;
        this.power = power;
    }

    /**
     * Reverts the pending value to the last confirmed power.
     */
    @Override
    protected void onFailed() {
        super.onFailed();
        device.state.power = device.power;
    }

    /**
     * Commits both the confirmed and the pending power.
     */
    @Override
    protected void onSucceeded() {
        device.power = power;
        device.state.power = power;
    }

    @Override
    protected String getProfileName() {
        // Adds its own suffix to the sub-name, as the temperature and swing callbacks do.
        return profile.getSubName() + "电源";
    }
}
