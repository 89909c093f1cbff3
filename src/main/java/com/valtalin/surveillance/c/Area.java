/*
 * Holds a device's area as a mutable string, empty by default; DeviceInfo reads and writes it
 * under its "area" key.
 */
package com.valtalin.surveillance.c;

/**
 * 设备所在区域信息
 * 
 * 
 */
public final class Area {

	private String value = "";

	protected Area() {

	}

	/**
	 * 
	 * @param value
	 *            设备区域信息值（通常为区域名称）
	 */
	public Area(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 设定区域信息值
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
