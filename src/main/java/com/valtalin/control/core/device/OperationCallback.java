/*
 * Records the requested operation on a TimedSwitch only when the command succeeds. There is no
 * onFailed override, so a failure leaves device.operation as it was. The profile name is the sub
 * name alone.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

public class OperationCallback extends ProfileCallback {
    final TimedSwitch device;
    private int operation;

    public OperationCallback(TimedSwitch device, ControlDevice parent, int operation) {
        super(parent);
        this.device = device;
        this.operation = operation;
    }

    @Override
    protected void onSucceeded() {
        device.operation = operation;
    }

    @Override
    protected String getProfileName() {
        return profile.getSubName();
    }
}
