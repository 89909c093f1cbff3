/*
 * Fan operating mode option that also keeps its FanDevice; in FanDevice, value 1 is manual and 0
 * is smart.
 */
package com.valtalin.control.core.device;

//风机运行模式
public class ModeOption extends Option {
    final FanDevice device;

    protected ModeOption(FanDevice device, String name, int value) {
        super(name, value);
        this.device = device;
    }
}
