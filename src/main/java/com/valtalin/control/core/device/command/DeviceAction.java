/*
 * Base of the command actions. It carries the Android context, the owning group and the label,
 * command and status strings. Subclasses supply the selected value, its JSON form and the list of
 * choices. Templates are stored in an ActionGroup and duplicated with copy.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import com.valtalin.control.core.device2.ControlDevice;

import java.util.List;

public abstract class DeviceAction {
    /**
     * These three names are the keys of the JSON objects that the subclasses' toJson methods
     * build.
     */
    public static final String CONTROL_ID = "Control_ID";
    public static final String STATUS = "Status";
    public static final String VALUE = "Value";
    private Context context;
    protected ActionGroup group;
    private String label;
    private String command;
    private String status;

    /**
     * 构造函数
     *
     * @param context 该设备的执行命令所需的Android环境
     */
    public DeviceAction(Context context) {
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param action 待实例化的动作模板
     */
    public DeviceAction(DeviceAction action) {
        // The group is carried over as well, so a copy can still reach its device even though it
        // is not in the group's list.
        this.label = action.label;
        this.context = action.context;
        this.group = action.group;
        this.command = action.command;
        this.status = action.status;
    }

    /**
     * 获取执行器的Class
     */
    public Class getDeviceClass() {
        return ControlDevice.class;
    }

    protected void setGroup(ActionGroup group) {
        this.group = group;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public abstract DeviceAction copy();

    public void setCommand(String command) {
        this.command = command;
    }

    public ActionGroup getGroup() {
        return this.group;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Context getContext() {
        return context;
    }

    public abstract void setValue(String value);

    public String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object object) {
        // Two actions are equal when their groups' devices have the same control name and their
        // commands match, both ignoring case. Both actions need a group with a device for this
        // check.
        if (object instanceof DeviceAction) {
            DeviceAction action = (DeviceAction) object;
            if (action.getGroup().getDevice().getControlName().equalsIgnoreCase(getGroup().getDevice().getControlName()) && this.command.equalsIgnoreCase(action.command)) {
                return true;
            }
        }
        return false;
    }

    public String getCommand() {
        return this.command;
    }

    public String getStatus() {
        return this.status;
    }

    public abstract String toJson();

    public abstract List getValues();
}
