package com.valtalin.datagathering.collector.info;

/**
 * Carrier of the current network, reported as one of the Chinese constant strings below, or empty
 * when unknown.
 */
public interface Carrier {
    /**
     * 自定义运营商 移动运营商（ china mobile 中国移动）
     *
     */
    static final String CHINA_MOBILE = "移动";

    /**
     * 自定义运营商 电信（china telecom 中国电信）
     *
     */
    static final String CHINA_TELECOM = "电信";

    /**
     * 自定义运营商 联通（china unicom 中国联通）
     *
     */
    static final String CHINA_UNICOM = "联通";

    boolean isChinaMobile();

    boolean isChinaTelecom();

    boolean isChinaUnicom();

    /**
     * "联通"： CHINA_UNICOM; "电信"： CHINA_TELECOM ; "移动"： CHINA_MOBILE; 未知的： ""
     *
     * @return 运营商类型
     */
    String getCarrier();
}
