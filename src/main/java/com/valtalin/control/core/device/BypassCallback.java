/*
 * Settles a pending bypass change on a FanDevice. On success the requested value is copied into
 * the device's confirmed bypassOn and into its displayed FanState. On failure the displayed state
 * is put back to the confirmed value.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class BypassCallback extends ProfileCallback {
    final FanDevice device;
    private boolean bypassOn = false;

    public BypassCallback(FanDevice device, ControlDevice parent, boolean OFF) {
        super(parent);
        this.device = device;
        // The OFF argument is the requested bypass value exactly as FanDevice.setBypass passes it,
        // so true means switch bypass on.
        this.bypassOn = OFF;
    }

    @Override
    protected void onFailed() {
        super.onFailed();
        this.device.state.bypassOn = this.device.bypassOn;
    }

    @Override
    protected void onSucceeded() {
        this.device.bypassOn = this.bypassOn;
        this.device.state.bypassOn = this.device.bypassOn;
    }

    @Override
    protected String getProfileName() {
        return this.device.getSubName() + "旁通换气";
    }
}
