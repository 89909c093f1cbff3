package com.valtalin.datagathering.collector.info;

/**
 * Active connection kind as lower-case strings, or empty when not connected or of another kind.
 */
public interface ConnectionType {
    /**
     * 自定义联网方式 有线：wired
     */
    static final String WIRED = "wired";

    /**
     * 自定义联网方式移动网络：mobile
     */
    static final String MOBILE = "mobile";

    /**
     * 自定义联网方式Wlan网络：wlan
     */
    static final String WLAN = "wlan";

    boolean isWired();

    boolean isMobile();

    boolean isWlan();

    /**
     * "有线"： WIRED, "移动"： MOBILE, Wlan： WLAN, 未知的： ""
     *
     * @return 联网方式
     */
    String getType();
}
