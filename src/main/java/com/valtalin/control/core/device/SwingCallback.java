/*
 * Resolves a pending swing request on a SwingDevice. On success it copies targetSwing into
 * currentSwing; on failure it resets targetSwing to currentSwing, so getSwing shows the confirmed
 * value again. Its profile name adds 风向控制 to the sub-name.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class SwingCallback extends ProfileCallback {
    final SwingDevice device;

    public SwingCallback(SwingDevice device, ControlDevice controlDevice) {
        super(controlDevice);
        this.device = device;
    }


    @Override
    protected void onFailed() {
        super.onFailed();

        device.targetSwing = device.currentSwing;
    }

    @Override
    protected void onSucceeded() {
        device.currentSwing = device.targetSwing;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName() + "风向控制";
    }
}
