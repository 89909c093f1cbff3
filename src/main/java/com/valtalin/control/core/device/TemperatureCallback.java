/*
 * Settles a temperature change on an AirConditionDevice, keeping the requested value until the
 * response arrives. Success makes it the confirmed temperature and mirrors it into DeviceState.
 * Failure restores DeviceState's temperature from the confirmed field, so the shown value matches
 * the last confirmed one.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class TemperatureCallback extends ProfileCallback {
    final AirConditionDevice device;
    private float temperature;

    public TemperatureCallback(AirConditionDevice device, ControlDevice parent, float temperature) {
        super(parent);
        this.device = device;
        this.temperature = temperature;
    }

    @Override
    protected void onFailed() {
        super.onFailed();
        this.device.state.temperature = this.device.temperature;
    }

    @Override
    public void onSucceeded() {
        this.device.temperature = this.temperature;
        this.device.state.temperature = this.device.temperature;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName() + "温度";
    }
}
