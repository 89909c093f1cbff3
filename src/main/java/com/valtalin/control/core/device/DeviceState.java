/*
 * Displayed values of an AirConditionDevice that the power, temperature, mode and speed callbacks
 * set from, or restore to, the device's confirmed fields.
 */
package com.valtalin.control.core.device;

public final class DeviceState {
    final AirConditionDevice device;
    protected boolean power;
    protected float temperature;
    protected Option mode;
    protected SpeedLevel speed;

    protected DeviceState(AirConditionDevice device) {
        this.device = device;
    }
}
