/*
 * Holds the clamped RGB values of one color_set request and copies them into the ColorLight cache
 * when the command succeeds. It does not override onFailed, so a failed command leaves the cached
 * color unchanged. The profile name is the bare sub name, with no suffix.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class ColorSetCallback extends ProfileCallback {
    final ColorLight device;

    private int red;
    private int green;
    private int blue;

    public ColorSetCallback(ColorLight device, ControlDevice parent, int R, int G, int B) {
        super(parent);
        this.device = device;
        this.red = R;
        this.green = G;
        this.blue = B;
    }

    @Override
    protected void onSucceeded() {
        device.red = red;
        device.green = green;
        device.blue = blue;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName();
    }
}
