/*
 * Numeric setting held as a double, with min and max bounds that only shape the list from
 * getValues; neither the setters nor toJson clamp the value to them. The copy constructor
 * duplicates all three fields, and the two-argument constructor copies a template and then
 * overrides the value. toJson writes the truncated value into the command pair and, when a status
 * key exists, into a matching status pair.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Numeric level with a min and a max. It is sent and shown as an integer.
 */
public class LevelAction extends DeviceAction {
    /**
     * Fields that are never set stay 0.0, so a fresh action yields an empty getValues list because
     * 0 < 0 is false.
     */
    private double max;
    private double min;
    private double value;

    public LevelAction(Context context) {
        super(context);
    }

    public LevelAction(LevelAction action) {
        super(action);
        this.max = action.max;
        this.min = action.min;
        this.value = action.value;
    }

    public LevelAction(LevelAction action, double value) {
        this(action);
        this.value = value;
    }

    public void setMax(double max) {
        this.max = max;
    }

    @Override
    public DeviceAction copy() {
        return new LevelAction(this);
    }

    public void setMin(double min) {
        this.min = min;
    }

    /**
     * Stores any double, including values outside min and max.
     */
    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public void setValue(String value) {
        // Only plain digits are parsed, so "12.5" or "-3" leaves the value unchanged.
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            this.value = Double.parseDouble(value);
        }
    }

    @Override
    public String toJson() {
        // The value is truncated, so 37.8 is sent as "cmd:37".
        StringBuilder value = new StringBuilder(getCommand()).append(":").append((int) this.getValue());
        JSONObject data;
        try {
            String status = this.getStatus();
            // An empty or null status gives a null statusValue, and org.json's put with a null
            // value removes the key, so no Status entry appears.
            String statusValue = TextUtils.isEmpty(status) ? null : new StringBuilder(status).append(":").append((int) this.getValue()).toString();
            data = new JSONObject().put(CONTROL_ID, getGroup().getDevice().getControlName()).put(VALUE, value.toString()).put(STATUS, statusValue);
        } catch (JSONException e) {
            data = new JSONObject();
        }
        return data.toString();
    }

    @Override
    public List getValues() {
        List values = new ArrayList();
        // Max is exclusive here: min 0 and max 10 give "0" to "9".
        for (int i = (int) min; i < max; i++) {
            values.add(String.valueOf(i));
        }
        return values;
    }

    public double getMax() {
        return this.max;
    }

    public double getMin() {
        return this.min;
    }

    public double getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // %d needs an integral argument, hence the cast, which truncates the same way toJson does.
        return String.format("将 [%s - %s] %s为: %d",
                this.getGroup().getDevice().getOwner().getAlias(),
                this.getGroup().getDevice().getSubName(),
                this.getLabel(),
                (int) this.getValue());
    }


}
