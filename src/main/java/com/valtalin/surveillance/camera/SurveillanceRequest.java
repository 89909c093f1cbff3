/*
 * Wraps a DeviceBean as a ControlDevice with resource type 65522, taking its sub-name from the
 * bean's name.
 */
package com.valtalin.surveillance.camera;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.surveillance.bean.DeviceBean;

import java.util.UUID;

public class SurveillanceRequest extends ControlDevice {
    private DeviceBean payload;

    public SurveillanceRequest(DeviceBean device) {
        payload = device;
        // A fresh random UUID gives each instance its own control name, so requests for the same
        // device get distinct names.
        setControlName(UUID.randomUUID().toString());
    }

    @Override
    public int getResourceType() {
        return 65522;
    }

    @Override
    public String getSubName() {
        // Throws NullPointerException if the instance was built with a null device.
        return payload.getName();
    }

}
