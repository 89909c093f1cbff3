/*
 * Gathers string and int constants in one place, so code that writes a key or action and code that
 * reads it share the same literal.
 */
package com.telvorix.util;

public class AppConstants {

    public static final String KEY_EXTRA_TIP = "extra_tip";//提示内容

    public static final String KEY_SHOW_TIP = "show_tip";//是否显示提示

    public static final String KEY_UNREAD_ALARM_COUNT = "unread_alarm_count";//未读警告数

    public static final String KEY_EXTRA_COUNT = "extra_count";

    public static final String ACTION_CONFIG_UPDATED = "config_updated";

    public static final String ACTION_SECURITY_SUBSCRIBE_STATUS_CHANGED = "security_subscribe_status_changed";//订阅信息改变

    public static final String ACTION_SURVEILLANCE_SUBSCRIBE_STATUS_CHANGED = "surveillance_subscribe_status_changed";//订阅信息改变

    public static final String KEY_EXTRA_NEW_STATUS = "extra_new_status";//最新状态

    /**
     * Static final primitives and strings are compile-time constants inlined into callers, so a
     * changed value takes effect only in recompiled code.
     */
    public static final int MAX_ITEMS = 15;

    public static final int DEFAULT_PAGE = 1;

    public static final String PREFS_KEY = "__vlincamidc";

}
