/*
 * Mode action whose options are interval lengths: labels with a seconds suffix, each mapped to a
 * count of millionths of a second. A LinkedHashMap keeps them in insertion order. Each constructor
 * rebuilds this map, and getSeconds turns the selected label back into seconds.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import java.util.LinkedHashMap;

public class ValueAction extends ModeAction {

    /**
     * 初始化该命令的执行上下文
     */
    public ValueAction(Context context) {
        super(context);
        LinkedHashMap<String, Integer> options = new LinkedHashMap<String, Integer>();
        // The float counter steps by a tenth from 0.1 while it stays below 1. Each label is
        // formatted with one decimal, and each code is the product truncated to an int.
        for (float i = 0.1f; i < 1; i += 0.1) {
            options.put(String.format("%1.1f秒", i), (int) (i * 1000 * 1000));
        }
        for (int i = 1; i <= 30; i++) {
            // Whole seconds from 1 to 30; 2 maps to 2000000, and 30 gives 30000000, well within
            // int range.
            options.put(String.format("%d秒", i), i * 1000 * 1000);
        }
        setOptions(options);
    }

    public ValueAction(ValueAction action) {
        super(action);
        LinkedHashMap<String, Integer> options = new LinkedHashMap<String, Integer>();
        for (float i = 0.1f; i < 1; i += 0.1) {
            options.put(String.format("%1.1f秒", i), (int) (i * 1000 * 1000));
        }
        for (int i = 1; i <= 30; i++) {
            options.put(String.format("%d秒", i), i * 1000 * 1000);
        }
        setOptions(options);
    }

    public ValueAction(ValueAction action, Integer value) {
        super(action, value);
        LinkedHashMap<String, Integer> options = new LinkedHashMap<String, Integer>();
        for (float i = 0.1f; i < 1; i += 0.1) {
            options.put(String.format("%1.1f秒", i), (int) (i * 1000 * 1000));
        }
        for (int i = 1; i <= 30; i++) {
            options.put(String.format("%d秒", i), i * 1000 * 1000);
        }
        setOptions(options);
    }

    @Override
    public DeviceAction copy() {
        return new ValueAction(this);
    }

    @Override
    public boolean equals(Object object) {
        // Beyond the device and command match, two intervals are equal only if their selected
        // labels match, ignoring case.
        boolean equals = super.equals(object);
        if (equals) {
            ValueAction another = (ValueAction) object;
            if (!another.getSelected().equalsIgnoreCase(this.getSelected())) {
                return false;
            }
        }
        return equals;
    }

    public double getSeconds() {
        // An unknown or null selection has no code and counts as 0 seconds. "2秒" gives 2000000 /
        // 1000 / 1000 = 2.0.
        Integer value = (Integer) getOptions().get(this.getSelected());
        if (value == null) {
            value = 0;
        }
        return value * 1.0f / 1000 / 1000;
    }

    @Override
    public String toString() {
        return String.format("将 命令间隔 设置为 : %s", this.getSelected());
    }
}
