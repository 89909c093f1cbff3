/*
 * Select action with alias setters and a getter for the selection and the option list. Its JSON
 * omits the Status key.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import com.valtalin.control.core.device.Option;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAction extends SelectAction {

    public SingleAction(Context context) {
        super(context);
    }

    public SingleAction(SingleAction action) {
        super(action);
    }

    public SingleAction(SingleAction action, int value) {
        super(action, value);
    }

    @Override
    public DeviceAction copy() {
        return null;
    }

    public void setOption(Option option) {
        setSelected(option);
    }

    public void setOptionList(List options) {
        setOptions(options);
    }

    @Override
    public String toJson() {
        // With command "C" and a selected option of value 3, this yields only Control_ID and Value
        // "C:3", whatever the status is. A JSON error gives "{}".
        StringBuilder value = new StringBuilder(getCommand()).append(":").append(getSelected().getValue());
        JSONObject data;
        try {
            data = new JSONObject().put(CONTROL_ID, getGroup().getDevice().getControlName()).put(VALUE, value.toString());
        } catch (JSONException e) {
            data = new JSONObject();
        }
        return data.toString();
    }

    public Option getOption() {
        return getSelected();
    }
}
