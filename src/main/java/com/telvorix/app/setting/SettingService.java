/*
 * Contract for the settings service: a version check over the network, per-key notification
 * switches, and cached app version, package name and saved version info.
 */
package com.telvorix.app.setting;

import com.telvorix.base.callback.NetCallbackService;

public interface SettingService {
	public static final String TAG = SettingService.class.getSimpleName();

    /**
     * Key of the switch that decides whether notification changes are broadcast.
     */
    public static final String SCOPE_GLOBAL = "global";

    public void checkVersion(NetCallbackService netCallback);

    public void enableNotification(String key);

    public void disableNotification(String key);

    public boolean isNotificationEnabled(String key);

    public String getAppVersionName();

    public String getPackageName();

    public void saveVersionInfo(String version, String downloadUrl);

    public String getDownloadUrl();

    public String getVersion();
}
