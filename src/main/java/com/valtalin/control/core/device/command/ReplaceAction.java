/*
 * Single-choice action tied to the air-conditioner device class, which describes its selection by
 * the option's name.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import com.valtalin.control.core.device.AirConditionDevice;
import com.valtalin.control.core.device.SpeedLevel;

/**
 * Single choice whose options must be SpeedLevel objects, since toString casts the selected
 * option to SpeedLevel.
 */
public class ReplaceAction extends SingleAction {

    public ReplaceAction(Context context) {
        super(context);
    }

    public ReplaceAction(ReplaceAction action) {
        super(action);
    }

    /**
     * Takes any SingleAction as a template and selects the option whose value equals value, as
     * SelectAction does.
     */
    public ReplaceAction(SingleAction action, int value) {
        super(action, value);
    }

    @Override
    public Class getDeviceClass() {
        // Replaces the base ControlDevice.class, so this action reports the air-conditioner device
        // as its executor.
        return AirConditionDevice.class;
    }

    @Override
    public DeviceAction copy() {
        return new ReplaceAction(this);
    }

    @Override
    public String toString() {
        return String.format("将 [%s - %s] %s为: %s",
                this.getGroup().getDevice().getOwner().getAlias(),
                this.getGroup().getDevice().getSubName(),
                this.getLabel(),
                ((SpeedLevel) getOption()).getName());
    }
}
