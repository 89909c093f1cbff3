/*
 * Parameterless device command whose JSON always carries the command with a fixed value of 1 plus
 * the device's control name, whatever setValue received. getValues offers a single entry so a
 * picker has something to show, and copy keeps the runtime type.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-shot command with no parameter; setValue ignores its input.
 */
public class ExecuteAction extends DeviceAction {

    public ExecuteAction(Context context) {
        super(context);
    }

    public ExecuteAction(DeviceAction action) {
        super(action);
    }

    @Override
    public DeviceAction copy() {
        return new ExecuteAction(this);
    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public String toJson() {
        // Always sends 1 and never a Status key, for example "C:1".
        StringBuilder value = new StringBuilder(getCommand()).append(":").append(1);
        JSONObject data;
        try {
            data = new JSONObject().put(CONTROL_ID, getGroup().getDevice().getControlName()).put(VALUE, value.toString());
        } catch (JSONException e) {
            // On a JSONException the caller gets "{}" rather than an exception.
            data = new JSONObject();
        }
        return data.toString();
    }

    @Override
    public List getValues() {
        List list = new ArrayList();
        // This entry is a display label only and never reaches toJson.
        list.add("控制");
        return list;
    }

    @Override
    public String toString() {
        // Appends 模式 to the device sub-name.
        return String.format("对 [%s - %s] 进行控制", this.getGroup().getDevice().getOwner().getAlias(), this.getGroup().getDevice().getSubName() + "模式");
    }
}
