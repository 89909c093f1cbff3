/*
 * Settles a temperature request on a TemperatureDevice. Success stores the requested value as both
 * the confirmed and the requested temperature; failure resets the requested value to the last
 * confirmed one. Its profile name adds 温度 to the sub-name.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class TemperatureSetCallback extends ProfileCallback{
    final TemperatureDevice device;
    private float temperature;

    public TemperatureSetCallback(TemperatureDevice device, ControlDevice controlDevice, float temperature) {
        super(controlDevice);
        this.device = device;
        this.temperature = temperature;
    }

    @Override
    protected void onFailed() {
        super.onFailed();
        device.state.temperature = device.temperatureCurrent;
    }

    @Override
    protected void onSucceeded() {
        device.temperatureCurrent = temperature;
        device.state.temperature = temperature;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName() + "温度";
    }
}
