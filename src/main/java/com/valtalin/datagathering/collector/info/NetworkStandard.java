package com.valtalin.datagathering.collector.info;

/**
 * Radio generation, or wifi, as lower-case strings; empty when the network type is not one that is
 * mapped.
 */
public interface NetworkStandard {
    /**
     * 自定义联网标准 2g:2g
     */
    static final String G2 = "2g";

    /**
     * 自定义联网标准 3g:3g
     */
    static final String G3 = "3g";
    /**
     * 自定义联网标准 3.9g:lte
     */
    static final String LTE = "lte";
    /**
     * 自定义联网标准 wifi:wifi
     */
    static final String WIFI = "wifi";

    boolean isG2();

    boolean isG3();

    boolean isLte();

    boolean isWifi();

    /**
     * <p> 按照如下：标准 返回联网标准枚举字符串。
     * <p>
     * "2g"、"3g"、"lte"， "wifi", "" 未知返回空字符串。
     *
     * @return 联网标准字符串
     */
    String getStandard();
}
