package com.valtalin.control.manager.core;

import com.valtalin.control.ui.setting.service.ConfigCallback;

import java.util.List;

/**
 * The service is found by TAG, the simple interface name. ControlServiceProvider matches that name
 * ignoring case.
 */
public interface ControlDeviceManageService {
    public static final String TAG = ControlDeviceManageService.class.getSimpleName();

    /**
     * Interface fields are implicitly public static final, so this is a constant.
     */
    boolean enabled = true;

    /**
     * Gets copies of the current device items.
     */
    public List getDeviceItems();

    /**
     * Gets device groups.
     */
    public List getDeviceGroups();

    /**
     * Saves the device list to settings and, once committed, replaces the
     * current device list with it.
     */
    public void saveQuickSettings(List devices, ConfigCallback callback);

}
