/*
 * Percentage flavour of LevelAction that reuses the inherited storage and JSON building. It
 * accepts and lists values with a percent sign in steps of five, and prints the value followed by
 * %. The inherited truncation and digits-only parsing still apply once the sign is removed.
 */
package com.valtalin.control.core.device.command;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SceneAction extends LevelAction {

    /**
     * 初始化该命令的执行上下文
     */
    public SceneAction(Context context) {
        super(context);
    }

    public SceneAction(LevelAction action) {
        super(action);
    }

    public SceneAction(LevelAction action, double value) {
        super(action, value);
    }

    @Override
    public DeviceAction copy() {
        return new SceneAction(this);
    }

    @Override
    public void setValue(String value) {
        // Strips the percent sign, so "45%" reaches LevelAction as "45".
        value = value.replace("%", "");
        super.setValue(value);
    }

    @Override
    public List getValues() {
        List values = new ArrayList();
        // min is truncated before stepping, so a min of 2.5 starts the list at "2%".
        int min = (int) getMin();
        double max = getMax();
        // Steps of five with max inclusive: min 0 and max 100 give "0%" to "100%", which is 21
        // entries.
        for (int i = min; i <= max; i += 5) {
            values.add(String.valueOf(i) + "%");
        }
        return values;
    }

    @Override
    public String toString() {
        return String.format("将 [%s - %s] %s为: %d%%",
                this.getGroup().getDevice().getOwner().getAlias(),
                this.getGroup().getDevice().getSubName(),
                this.getLabel(),
                (int) this.getValue());
    }
}
