/*
 * Holds the default device type, LIGHT, and its ordinal, which is 1 in DeviceType's declaration
 * order.
 */
package com.valtalin.devices;

public final class DeviceTypes {
	public static final DeviceType defaultType=DeviceType.LIGHT;
	public static final int DEFAULT_TYPE_ORDINAL=defaultType.ordinal();
}
