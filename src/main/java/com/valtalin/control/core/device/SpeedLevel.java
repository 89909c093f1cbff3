/*
 * Option subtype for speed levels; FanSpeed adds a smart-mode value on top of it.
 */
package com.valtalin.control.core.device;

public class SpeedLevel extends Option {
    protected SpeedLevel(String name, int value) {
        super(name, value);
    }
}
