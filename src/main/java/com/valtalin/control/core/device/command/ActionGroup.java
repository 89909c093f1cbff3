/*
 * Holds the actions of one control device and hands out copies of them by command name. Each added
 * action gets a back-reference to this group, which the actions use to reach the device's control
 * name when they build JSON or compare themselves.
 */
package com.valtalin.control.core.device.command;

import android.text.TextUtils;

import com.valtalin.control.core.device2.ControlDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Action命令组
 * 为一组Action命令的组织者
 */
public class ActionGroup {

    private List actions = new ArrayList();
    private ControlDevice device;

    public ActionGroup(ControlDevice device) {
        this.device = device;
    }

    public ControlDevice getDevice() {
        return device;
    }

    /**
     * Matching ignores case, and the first match is returned as a copy, so a caller can set a
     * value without changing the stored template. A null or empty command, or no match, gives
     * null.
     */
    public DeviceAction findAction(String command) {
        if (!TextUtils.isEmpty(command)) {
            Iterator iterator = this.actions.iterator();
            while (iterator.hasNext()) {
                DeviceAction action = (DeviceAction) iterator.next();
                if (action.getCommand().equalsIgnoreCase(command)) {
                    return action.copy();
                }
            }
        }
        return null;
    }

    public void addAction(DeviceAction action) {
        if (action != null) {
            action.setGroup(this);
            actions.add(action);
        }
    }

    public List getActions() {
        return new ArrayList(actions);
    }

    public void removeAction(DeviceAction action) {
        if (action != null) {
            actions.remove(action);
            action.setGroup(null);
        }
    }
}
