/*
 * Two-state mode action whose options map "开启" to 1 and "关闭" to 0. Every constructor installs a
 * fresh map with these entries, replacing the map shared from a template.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import java.util.HashMap;

public class ColorAction extends ModeAction {

    /**
     * 初始化该命令的执行上下文
     */
    public ColorAction(Context context) {
        super(context);
        HashMap<String, Integer> options = new HashMap<String, Integer>();
        options.put("开启", 1);
        options.put("关闭", 0);
        setOptions(options);
    }

    public ColorAction(ColorAction action) {
        super(action);
        HashMap<String, Integer> options = new HashMap<String, Integer>();
        options.put("开启", 1);
        options.put("关闭", 0);
        setOptions(options);
    }

    public ColorAction(ColorAction action, Integer value) {
        // The value is matched against the template's options inside the parent constructor,
        // before the map is replaced, so 1 picks "开启" and 0 picks "关闭".
        super(action, value);
        HashMap<String, Integer> options = new HashMap<String, Integer>();
        options.put("开启", 1);
        options.put("关闭", 0);
        setOptions(options);
    }

    @Override
    public DeviceAction copy() {
        return new ColorAction(this);
    }
}
