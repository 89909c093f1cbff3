/*
 * Action whose choices are a list of Option objects. The selected Option itself is kept, and its
 * value goes into the command JSON. Copies share the template's list. An option can be chosen by
 * number through the constructor or by name through setValue.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;
import android.text.TextUtils;

import com.valtalin.control.core.device.Option;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAction extends DeviceAction {
    private List options;

    private Option selected;

    public SelectAction(Context context) {
        super(context);
    }

    public SelectAction(SelectAction action) {
        super(action);
        this.options = action.options;
        this.selected = action.selected;
    }

    /**
     * Keeps the first option whose value equals value. With no match, the template's selection
     * stays.
     */
    public SelectAction(SelectAction action, int value) {
        this(action);
        for (Option option : (List<Option>) this.options) {
            if (value == option.getValue()) {
                this.selected = option;
                break;
            }
        }
    }

    public void setSelected(Option selected) {
        this.selected = selected;
    }

    public void setOptions(List options) {
        this.options = options;
    }

    @Override
    public DeviceAction copy() {
        return new SelectAction(this);
    }

    @Override
    public void setValue(String value) {
        // Matching ignores case and has no break, so when several names match, the last one wins.
        // An empty value or no match keeps the current selection.
        if (!TextUtils.isEmpty(value)) {
            for (Option option : (List<Option>) this.options) {
                if (value.equalsIgnoreCase(option.getName())) {
                    this.selected = option;
                }
            }
        }
    }

    @Override
    public String toJson() {
        // Requires a selected option. With command "C", an option value of 2 and status "S", this
        // yields Value "C:2" and Status "S:2". An empty status becomes null, and put then leaves
        // Status out.
        StringBuilder value = new StringBuilder(getCommand()).append(":").append(selected.getValue());
        JSONObject data;
        try {
            String status = this.getStatus();
            String statusValue = TextUtils.isEmpty(status) ? null : new StringBuilder(status).append(":").append(selected.getValue()).toString();
            data = new JSONObject().put(CONTROL_ID, getGroup().getDevice().getControlName()).put(VALUE, value.toString()).put(STATUS, statusValue);
        } catch (JSONException e) {
            data = new JSONObject();
        }
        return data.toString();
    }

    @Override
    public List getValues() {
        List datas = new ArrayList();
        // The names come out in the list's order, one per option.
        for (Option option : (List<Option>) this.options) {
            datas.add(option.getName());
        }
        return datas;
    }

    public List getOptions() {
        return this.options;
    }

    public Option getSelected() {
        return this.selected;
    }
}
