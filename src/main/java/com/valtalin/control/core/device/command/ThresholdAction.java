/*
 * SelectAction subclass that fixes the device class to AirConditionDevice and formats the
 * selection's name for display, leaving storage and JSON to the parent; copy keeps the runtime
 * type.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import com.valtalin.control.core.device.AirConditionDevice;

/**
 * Air-conditioner choice among Option entries. toString needs a group, a device owner and a
 * selected option.
 */
public class ThresholdAction extends SelectAction {

    public ThresholdAction(Context context) {
        super(context);
    }

    public ThresholdAction(ThresholdAction action) {
        super(action);
    }

    public ThresholdAction(ThresholdAction action, int value) {
        super(action, value);
    }

    @Override
    public Class getDeviceClass() {
        return AirConditionDevice.class;
    }

    @Override
    public DeviceAction copy() {
        return new ThresholdAction(this);
    }

    @Override
    public String toString() {
        // No cast is made here, unlike the sibling choices, so getSelected's own return type must
        // expose getName.
        return String.format("将 [%s - %s] %s为: %s",
                this.getGroup().getDevice().getOwner().getAlias(),
                this.getGroup().getDevice().getSubName(),
                this.getLabel(),
                getSelected().getName());
    }
}
