/*
 * Action whose choices are a map from display label to integer code. The selected label is kept as
 * text and is turned into its code only when toJson builds the command. Copies share the
 * template's options map, and subclasses install their own fixed maps.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeAction extends DeviceAction {

    private String selected;
    private HashMap options;

    public ModeAction(Context context) {
        super(context);
    }

    public ModeAction(ModeAction action) {
        super(action);
        this.selected = action.selected;
        this.options = action.options;
    }

    /**
     * Picks the first label, in the map's iteration order, whose code equals value. A null value
     * or no match leaves the template's selection. For example, with "开启"=1 and "关闭"=0, a value of
     * 0 selects "关闭".
     */
    public ModeAction(ModeAction action, Integer value) {
        this(action);
        if (value != null) {
            for (Object entries : options.entrySet()) {
                Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) entries;
                if (entry.getValue().intValue() == value.intValue()) {
                    selected = entry.getKey();
                    break;
                }
            }
        }
    }

    public void setOptions(HashMap options) {
        this.options = options;
    }

    @Override
    public DeviceAction copy() {
        return new ModeAction(this);
    }

    @Override
    public void setValue(String value) {
        this.selected = value;
    }

    @Override
    public String toJson() {
        // A null or empty selection has no code to look up, so it throws instead.
        if (TextUtils.isEmpty(selected)) {
            throw new IllegalArgumentException("unknown selected value : " + selected);
        }
        Integer selectValue = (Integer) options.get(selected);
        StringBuilder value = new StringBuilder(getCommand()).append(":").append(selectValue);
        JSONObject data;
        try {
            String status = this.getStatus();
            String statusValue = TextUtils.isEmpty(status) ? null : new StringBuffer(status).append(":").append(selectValue).toString();
            // With command "C", a selection coded 1 and status "S", this gives Value "C:1" and
            // Status "S:1". An empty status yields null, and JSONObject.put removes a key whose
            // value is null, so Status is left out.
            data = new JSONObject().put(CONTROL_ID, getGroup().getDevice().getControlName()).put(VALUE, value.toString()).put(STATUS, statusValue);
        } catch (JSONException e) {
            // On a JSON error the result is the empty object "{}".
            data = new JSONObject();
        }
        return data.toString();
    }

    @Override
    public List getValues() {
        // The label order follows the options map's own iteration order.
        return new ArrayList(this.options.keySet());
    }

    public String getSelected() {
        return this.selected;
    }

    public HashMap getOptions() {
        return this.options;
    }

    @Override
    public String toString() {
        return String.format("将 [%s - %s] %s为: %s",
                this.getGroup().getDevice().getOwner().getAlias(),
                this.getGroup().getDevice().getSubName(),
                this.getLabel(),
                this.getSelected());
    }
}
