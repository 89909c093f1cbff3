package com.valtalin.control.core.device;

//风速
public class FanSpeed extends Level2 {
    /**
     * The second speed code, sent outside manual mode; the first code is held by Option.
     */
    private int value;
    final FanDevice device;

    protected FanSpeed(FanDevice device, String name, int value, int value2) {
        super(name, value);
        this.device = device;
        this.value = value2;
    }

    protected void setValue2(int value) {
        this.value = value;
    }

    public int getValue2() {
        return value;
    }
}
