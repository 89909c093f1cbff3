/*
 * Callback for a door-open command; success changes no device field, and the profile name it
 * reports is the profile's sub-name.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class DoorOpenCallback extends ProfileCallback{
    final DoorOpenDevice device;

    public DoorOpenCallback(DoorOpenDevice device, ControlDevice controlDevice) {
        super(controlDevice);
        this.device = device;
    }


    /**
     * Left empty because DoorOpenDevice keeps no opened state to update.
     */
    @Override
    protected void onSucceeded() {

    }

    @Override
    protected String getProfileName() {
        return profile.getSubName();
    }
}
