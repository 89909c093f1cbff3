/*
 * A fan speed level with two wire values: the inherited value is sent in manual mode and
 * smartValue in smart mode, as FanDevice.setSpeed and setMode choose.
 */
package com.valtalin.control.core.device;

//风速
public class FanSpeed extends SpeedLevel {
    private int smartValue;
    final FanDevice device;

    protected FanSpeed(FanDevice device, String name, int value, int smartValue) {
        super(name, value);
        this.device = device;
        this.smartValue = smartValue;
    }

    protected void setSmartValue(int value) {
        this.smartValue = value;
    }

    public int getSmartValue() {
        return smartValue;
    }
}
