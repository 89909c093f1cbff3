/*
 * Named collection of control devices forming one display group; getDevices returns the backing
 * list itself, and the second constructor and setDevices store the given list without copying.
 */
package com.valtalin.control.manager.core;

import com.valtalin.control.core.device2.ControlDevice;

import java.util.ArrayList;
import java.util.List;

public final class DeviceGroup {

    private String name;
    private List devices;

    public DeviceGroup(String name) {
        this.name = name;
        devices = new ArrayList();
    }

    public DeviceGroup(String name, List devices) {
        this.name = name;
        this.devices = devices;
    }

    public String getName() {
        return name;
    }

    protected void addDevice(ControlDevice device) {
        // A device already present by equals is ignored, so each device appears at most once when
        // added this way.
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected void setDevices(List devices) {
        this.devices = devices;
    }

    public List getDevices() {
        return devices;
    }

    protected void removeDevice(ControlDevice device) {
        if (devices.contains(device)) {
            devices.remove(device);
        }
    }

}
