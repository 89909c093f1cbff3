/*
 * Base device bean holding a name and a device type string, which starts as the analog constant.
 * Equality and hash code use only the name, so beans of any subclass or type with the same name
 * compare equal.
 */
package com.valtalin.surveillance.bean;

public class DeviceBean {
	public static final String TYPE_NVR = "nvr";
	public static final String TYPE_HKVISION = "HKVision";
	public static final String TYPE_ANALOG = "Analog";
	private String deviceType = TYPE_ANALOG;
	private String name;

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (o instanceof DeviceBean) {
			DeviceBean that = (DeviceBean) o;
			// The other bean's name must be non-null, so a bean whose name is null equals no bean,
			// itself included.
			isEqual = that.name != null && that.name.equals(this.name) ? true
					: false;
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// A null name hashes to 0, which agrees with equals because such beans are never equal.
		return name == null ? 0 : name.hashCode();
	}

}
