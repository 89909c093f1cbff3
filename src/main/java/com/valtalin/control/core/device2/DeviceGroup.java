/*
 * A control device that is itself a container: every container call goes to a private child
 * DefaultDeviceContainer that exists only while the group is attached. Attaching creates a fresh
 * child that shares the parent's controller, and detaching releases the child, which detaches and
 * clears all of its devices.
 */
package com.valtalin.control.core.device2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceGroup extends ControlDevice implements DeviceContainer {
    private DefaultDeviceContainer childContainer = null;
    protected DeviceGroup() {
        super();
    }

    public DeviceGroup(JSONObject deviceInfo) throws JSONException {
        super(deviceInfo);
    }

    @Override
    public ControlDevice findDevice(String deviceName) {
        return childContainer.findDevice(deviceName);
    }

    @Override
    protected void attach(DeviceContainer parentContainer) {
        super.attach(parentContainer);
        // The parent must be a DefaultDeviceContainer because its client is copied into the new
        // child. A second attach replaces the child along with its device list.
        DefaultDeviceContainer deviceContainer = (DefaultDeviceContainer) parentContainer;
        childContainer = new DefaultDeviceContainer();
        childContainer.setClient(deviceContainer.client);
    }

    @Override
    public void addDevice(ControlDevice room) {
        if (room != null) {
            childContainer.addDevice(room);
            // Each added child takes the group's owner.
            room.setOwner(getOwner());
        }
    }

    @Override
    protected void detach(DeviceContainer parentContainer) {
        super.detach(parentContainer);
        if (childContainer != null) {
            DefaultDeviceContainer deviceContainer = (DefaultDeviceContainer) parentContainer;
            childContainer.release(deviceContainer.client);
        }
    }

    @Override
    public void removeDevice(ControlDevice room) {
        if (room != null) {
            childContainer.removeDevice(room);
        }
    }

    @Override
    public List getDevices() {
        return childContainer.getDevices();
    }
    @Override
    public boolean canBatch() {
        return true;
    }
}
