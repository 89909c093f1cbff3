/*
 * Implements SettingService on top of the default SharedPreferences, plus a separate preferences
 * file for saved version data. Notification switches are stored as booleans under keys built from
 * a house prefix, the current user id and the caller's key, so each house and user pair has its
 * own switches. The house prefix comes from ReadingHolder events on the default EventBus; the
 * constructor registers for them and stop unregisters. Enabling or disabling a switch posts a
 * SettingChangedEvent, but only while the global switch for the same house and user reads as on.
 */
package com.telvorix.app.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.loopj.android.http.RequestParams;
import com.valtalin.control.core.event.ReadingHolder;
import com.telvorix.app.setting.event.SettingChangedEvent;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;
import com.telvorix.util.SharedPrefsUtils;

public class SettingServiceImpl extends BaseService implements SettingService {

    private static final String SUFFIX_NOTIFICATION = "_notification";
    private static final String APP_INFO_PREFS = "app_information";
    private static final String KEY_VERSION = "version";
    private static final String KEY_DOWNLOAD_URL = "dowunload_url";

    private SharedPreferences preferences;
    private Context context;
    /**
     * House part of notification keys. It stays "null" until a ReadingHolder event carries a
     * reading, and goes back to "null" when an event carries none.
     */
    private String userPrefix = "null";
    private String cachedAppVersionName = null;
    private String cachedPackageName = null;
    private String cachedVersion = null;
    private String cachedDownloadUrl = null;

    public SettingServiceImpl() {
        context = BaseApplication.getInstance();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Registering here lets onEvent update userPrefix; stop must run so the bus stops
        // delivering events to this instance.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    private String buildNotificationKey(String key) {
        UserService us = (UserService) getServiceManager()
                .getService(ServiceManager.userService);
        final int userId = us.getUser()
                .getUserId();

        // For prefix "h7", user 42 and key "global", the key is "h7_42_global_notification".
        StringBuilder sb = new StringBuilder(userPrefix);
        sb.append("_")
                .append(userId)
                .append("_")
                .append(key)
                .append(SUFFIX_NOTIFICATION);

        return sb.toString();
    }

    @Override
    public String getServiceName() {
        return SettingService.TAG;
    }

    @Override
    public void checkVersion(NetCallbackService netCallback) {
        RequestParams params = new RequestParams();
        params.put("type", "1");

        params.put("version", getAppVersionName());
        params.put("developer_id", "1001");


        // Posts type, the current version name and a fixed developer id; netCallback receives the
        // server reply.
        HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://update.example/api/sessions/check_version", params, netCallback);
    }

    @Override
    public void enableNotification(String key) {
        final String settingKey = buildNotificationKey(key);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(settingKey, true);
        // commit writes synchronously, so the global check below already sees this value, even
        // when key is the global key itself.
        editor.commit();

        if (isNotificationEnabled(SettingService.SCOPE_GLOBAL)) {
            SettingChangedEvent event = new SettingChangedEvent(key, true);
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }

    @Override
    public void disableNotification(String key) {
        final String settingKey = buildNotificationKey(key);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(settingKey, false);
        editor.commit();

        // When key is the global key, the false just committed makes this check fail, so turning
        // global off posts no event.
        if (isNotificationEnabled(SettingService.SCOPE_GLOBAL)) {
            SettingChangedEvent event = new SettingChangedEvent(key, false);
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }

    @Override
    public boolean isNotificationEnabled(String key) {
        String settingKey = buildNotificationKey(key);

        // Missing keys default to true, so a switch reads as on until it is first turned off.
        return preferences.getBoolean(settingKey, true);
    }

    @Override
    public String getAppVersionName() {
        // A failed lookup leaves the cache null, so the next call retries and this call may return
        // null.
        if (cachedAppVersionName == null) {
            try {
                // ---get the package info---
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                cachedAppVersionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return cachedAppVersionName;
    }

    @Override
    public String getPackageName() {
        if (cachedPackageName == null) {
            cachedPackageName = context.getPackageName();
        }

        return cachedPackageName;
    }

    @Override
    public void saveVersionInfo(String version, String downloadUrl) {
        SharedPrefsUtils
                .beginEdit(context, APP_INFO_PREFS)
                .putString(KEY_VERSION, version)
                .putString(KEY_DOWNLOAD_URL, downloadUrl)
                .commit();

        // Updating the caches keeps getVersion and getDownloadUrl from returning stale values
        // after a save.
        cachedVersion = version;
        cachedDownloadUrl = downloadUrl;
    }

    @Override
    public String getDownloadUrl() {
        // Reads from the app-information file; a missing entry stays null and is read again on
        // each call.
        if (cachedDownloadUrl == null) {
            cachedDownloadUrl = SharedPrefsUtils
                    .getPreferences(context, APP_INFO_PREFS)
                    .getString(KEY_DOWNLOAD_URL, null);
        }

        return cachedDownloadUrl;
    }

    @Override
    public String getVersion() {
        if (cachedVersion == null) {
            cachedVersion = SharedPrefsUtils
                    .getPreferences(context, APP_INFO_PREFS)
                    .getString(KEY_VERSION, null);
        }

        return cachedVersion;
    }

    /**
     * A null reading resets the prefix to "null". Otherwise the reading's house id becomes the key
     * prefix.
     */
    public void onEvent(ReadingHolder holder) {
        if (holder.getReading() == null) {
            userPrefix = "null";
        } else {
            userPrefix = holder.getReading().getHouse().getId();
        }
    }

    @Override
    public void stop() {
        super.stop();

        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
