/*
 * Names the platform section "PlatformInfo" and wraps a JSON provider together with a device-type
 * label.
 */
package com.valtalin.datagathering.collector.info;

import com.valtalin.datagathering.collector.JsonInfoProvider;
import com.valtalin.datagathering.collector.NamedProvider;

public class PlatformInfoProvider implements NamedProvider {
	public static final String PLATFORM_INFO = "PlatformInfo";

	/**
	 * Labels that callers can pass as type; create accepts any non-null string.
	 */
	public static final String CCU = "CCU";
	public static final String VCU = "VCU";
	public static final String WCU = "WCU";
	public static final String MOBILE = "Mobile";

	/**
	 * Checks info before type, so when both are null the first exception is the one thrown.
	 */
	public JsonInfoProvider create(String type, JsonInfoProvider info) {
		if (info == null) {
			throw new NullPointerException("factory can't be null.");
		}

		if (type == null) {
			throw new NullPointerException("deviceType can't be null");
		}

		return new PlatformInfoCollector(type, info);
	}

	@Override
	public String getName() {
		return PLATFORM_INFO;
	}

}
