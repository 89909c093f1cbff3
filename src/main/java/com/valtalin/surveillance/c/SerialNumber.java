package com.valtalin.surveillance.c;

/**
 * 设备序列号信息
 * 
 * 
 */
public final class SerialNumber {

	/**
	 * Empty until set. The public constructor stores its argument as given, null included.
	 */
	private String value = "";

	protected SerialNumber() {

	}

	/**
	 * 
	 * @param value
	 *            设备序列号值
	 */
	public SerialNumber(String value) {
		this.value = value;
	}

	/**
	 * 获取设备序列号值
	 * 
	 * @return
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * 设置设备序列号值
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
