/*
 * Air-conditioner subclass of SelectAction that only pins the device class and the display text,
 * leaving storage and serialisation to the parent. copy uses the copy constructor, so the
 * duplicate stays a SwitchAction.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import com.valtalin.control.core.device.AirConditionerDevice;
import com.valtalin.control.core.device.WorkMode;

/**
 * Air-conditioner choice. Its options must be WorkMode objects, because toString casts the
 * selection.
 */
public class SwitchAction extends SelectAction {

    /**
     * 初始化该命令的执行上下文
     */
    public SwitchAction(Context context) {
        super(context);
    }

    public SwitchAction(SwitchAction action) {
        super(action);
    }

    public SwitchAction(SwitchAction action, int value) {
        super(action, value);
    }

    @Override
    public Class getDeviceClass() {
        return AirConditionerDevice.class;
    }

    @Override
    public DeviceAction copy() {
        return new SwitchAction(this);
    }

    @Override
    public String toString() {
        // The selection is dereferenced, so it must exist together with the group, device and
        // owner chain before this is called.
        return String.format("将 [%s - %s] %s为: %s",
                this.getGroup().getDevice().getOwner().getAlias(),
                this.getGroup().getDevice().getSubName(),
                this.getLabel(),
                ((WorkMode) getSelected()).getName());
    }
}
