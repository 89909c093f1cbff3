package com.valtalin.devices;

/**
 * Declaration order fixes each ordinal, and DEFAULT_TYPE_ORDINAL depends on it.
 */
public enum DeviceType {
	AIR_CONDITIONING, // 空调
	LIGHT, // 智能灯
}
