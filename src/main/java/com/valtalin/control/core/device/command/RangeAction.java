/*
 * Two-state mode action whose options map "开启" to 100 and "关闭" to 0, rebuilt by each constructor.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import java.util.HashMap;

public class RangeAction extends ModeAction {

    public RangeAction(Context context) {
        super(context);
        HashMap<String, Integer> options = new HashMap<String, Integer>();
        options.put("开启", 100);
        options.put("关闭", 0);
        setOptions(options);
    }

    public RangeAction(RangeAction action) {
        super(action);
        HashMap<String, Integer> options = new HashMap<String, Integer>();
        options.put("开启", 100);
        options.put("关闭", 0);
        setOptions(options);
    }

    public RangeAction(RangeAction action, Integer value) {
        // Any positive value becomes 100 before matching, so 37 selects "开启". Zero, a negative
        // value or null becomes 0 and selects "关闭".
        super(action, value != null && value > 0 ? 100 : 0);
        HashMap<String, Integer> options = new HashMap<String, Integer>();
        options.put("开启", 100);
        options.put("关闭", 0);
        setOptions(options);
    }

    @Override
    public DeviceAction copy() {
        return new RangeAction(this);
    }
}
