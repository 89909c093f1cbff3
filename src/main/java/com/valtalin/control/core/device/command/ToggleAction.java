/*
 * Fan-device subclass of SelectAction that sets only the device class and the display text and
 * relies on the parent for the selection and its serialisation; copy preserves the ToggleAction
 * type.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import com.valtalin.control.core.device.FanDevice;
import com.valtalin.control.core.device.ModeOption;

/**
 * Fan choice whose options must be ModeOption objects, since toString casts the selection.
 */
public class ToggleAction extends SelectAction {

    public ToggleAction(Context context) {
        super(context);
    }

    public ToggleAction(ToggleAction action) {
        super(action);
    }

    /**
     * Only a ToggleAction can be the template, whereas DelayAction accepts any SingleAction.
     */
    public ToggleAction(ToggleAction action, int value) {
        super(action, value);
    }

    @Override
    public Class getDeviceClass() {
        return FanDevice.class;
    }

    @Override
    public DeviceAction copy() {
        return new ToggleAction(this);
    }

    @Override
    public String toString() {
        return String.format("将 [%s - %s] %s为: %s",
                this.getGroup().getDevice().getOwner().getAlias(),
                this.getGroup().getDevice().getSubName(),
                this.getLabel(),
                ((ModeOption) getSelected()).getName());
    }
}
