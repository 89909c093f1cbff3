/*
 * Common operations for anything that holds control devices and can look them up by name.
 */
package com.valtalin.control.core.device2;

import java.util.List;

public interface DeviceContainer {
    ControlDevice findDevice(String deviceName);

    void addDevice(ControlDevice device);

    void removeDevice(ControlDevice device);

    List getDevices();
}
