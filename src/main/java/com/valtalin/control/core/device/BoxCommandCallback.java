/*
 * Callback for set-top box remote commands: success changes no local state, since BoxRemote keeps
 * no cached values to update, and the profile name is a fixed label.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class BoxCommandCallback extends ProfileCallback {
    final BoxRemote device;

    public BoxCommandCallback(BoxRemote device, ControlDevice parent) {
        super(parent);
        this.device = device;
    }

    @Override
    protected void onSucceeded() {

    }

    @Override
    protected String getProfileName() {
        return "机顶盒遥控器";
    }
}
