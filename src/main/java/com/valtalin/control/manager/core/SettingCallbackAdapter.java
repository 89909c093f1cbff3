/*
 * Bridges a settings commit back to the device manager: on success it replaces the manager's
 * device list with the saved items, posts refreshed groups and then notifies the caller's
 * callback; on failure it only forwards the failure.
 */
package com.valtalin.control.manager.core;

import com.valtalin.control.manager.core.list.DeviceListHolder;
import com.valtalin.control.ui.setting.service.ConfigCallback;

import java.util.List;

class SettingCallbackAdapter implements ConfigCallback {

    final ControlDeviceManageServiceImpl owner;
    private ConfigCallback listener;
    private List devices;

    public SettingCallbackAdapter(ControlDeviceManageServiceImpl impl, List devices,
            ConfigCallback callback) {
        owner = impl;
        this.listener = callback;
        this.devices = devices;
    }

    @Override
    public void onSuccess() {
        // Holds the lock on the shared list so the clear and refill happen together for any code
        // synchronizing on the same list.
        synchronized (owner.devices) {
            owner.devices.clear();
            owner.devices.addAll(devices);
        }

        // Only groups are posted here; no item-list event follows a save.
        de.greenrobot.event.EventBus.getDefault().post(new DeviceListHolder(owner.getDeviceGroups()));

        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }

}
