/*
 * Displayed fan values read by the FanDevice getters; bypass starts off, while mode and speed stay
 * null until the JSON constructor sets them.
 */
package com.valtalin.control.core.device;

final class FanState {
    final FanDevice device;
    protected ModeOption mode;
    protected FanSpeed speed;
    protected boolean bypassOn;

    FanState(FanDevice device) {
        this.device = device;
        this.bypassOn = false;
    }
}
