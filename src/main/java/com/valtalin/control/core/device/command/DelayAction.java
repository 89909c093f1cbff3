/*
 * Fan-device variant of SingleAction that keeps the inherited selection behaviour and only fixes
 * the device class and the display text; copy goes through the copy constructor, so a duplicate
 * stays a DelayAction.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import com.valtalin.control.core.device.FanDevice;
import com.valtalin.control.core.device.FanSpeed;

/**
 * Fan single choice whose options must be FanSpeed objects, since toString casts the option.
 */
public class DelayAction extends SingleAction {

    public DelayAction(Context context) {
        super(context);
    }

    /**
     * Any SingleAction can serve as the template here, not only a DelayAction, and value is handed
     * to the parent constructor unchanged.
     */
    public DelayAction(SingleAction action, int value) {
        super(action, value);
    }

    public DelayAction(DelayAction action) {
        super(action);
    }

    @Override
    public Class getDeviceClass() {
        return FanDevice.class;
    }

    @Override
    public DeviceAction copy() {
        return new DelayAction(this);
    }

    @Override
    public String toString() {
        // Reads group, device and owner in one chain, so all three must be set before this is
        // called.
        return String.format("将 [%s - %s] %s为: %s", this.getGroup().getDevice().getOwner().getAlias(), this.getGroup().getDevice().getSubName(), this.getLabel(), ((FanSpeed) this.getOption()).getName());
    }
}
