package com.valtalin.control.core.device;

/**
 * Option subtype used for speed levels; adds nothing to Option.
 */
public class Level2 extends Option {
    protected Level2(String name, int value) {
        super(name, value);
    }
}
