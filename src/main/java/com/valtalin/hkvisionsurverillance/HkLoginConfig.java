/*
 * Holds the login settings for one camera device and checks them at the setters. The port must lie
 * in 0 to 65535, the user name and password must be non-empty, and the address must be an IPv4 or
 * IPv6 literal. A failed check throws before anything is stored, and the device name is stored
 * unchecked. Unset fields keep their defaults.
 */
package com.valtalin.hkvisionsurverillance;

import android.text.TextUtils;

import java.security.InvalidParameterException;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 对应{@link HkPlayerController}类.
 * 海康设备连接配置. 包含用户名,密码,端口号,ip地址,设备名等.
 * 校验在设置时进行抛出运行时异常.不需要在其他地方进行过多得空指针判断.
 */
public final class HkLoginConfig {
	/** 设备用户名 */
	private String userName;
	/** 设备密码 */
	private String password;
	/** 设备端口号 */
	private int port;
	/** 设备ip地址 */
	private String address;
	/** 设备名称 */
	private String deviceName;

	/**
	 * Package-private, so instances come from HkConfigBuilder or other code in this package.
	 */
	HkLoginConfig() {

	}

	/** 复制配置 */
	private HkLoginConfig(HkLoginConfig config) {
		// A null source leaves every field at its default.
		if (config != null) {
			this.userName = config.userName;
			this.password = config.password;
			this.port = config.port;
			this.address = config.address;
			this.deviceName = config.deviceName;
		}
	}

	public String getUserName() {
		return userName;
	}

	public void setPort(int port) {
		// Both ends are allowed: 0 and 65535 pass, while -1 and 65536 throw.
		if (port < 0 || port > 65535) {
			throw new InvalidParameterException("port only in range(0 ~ 65535).");
		}
		this.port = port;
	}

	public void setUserName(String username) {
		// Both null and zero-length names throw NullPointerException; the password and address
		// setters follow the same rule.
		if (TextUtils.isEmpty(username)) {
			throw new NullPointerException("userName can't be null.");
		}
		this.userName = username;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			throw new NullPointerException("password can't be null.");
		}
		this.password = password;
	}

	public int getPort() {
		return this.port;
	}

	public void setAddress(String address) {
		if (TextUtils.isEmpty(address)) {
			throw new NullPointerException("dstAddress can't null.");
		}
		
		// An IPv6 literal is kept whole because its colons belong to it. Any other text is split
		// at colons, and only the part before the first colon is checked and kept, so a host:port
		// string stores just the host.
		String[] addressArray = InetAddressUtils.isIPv6Address(address)
				? new String[] { address } : address.split(":");
		if (!InetAddressUtils.isIPv4Address(addressArray[0])
				&& !InetAddressUtils.isIPv6Address(addressArray[0])) {
			throw new InvalidParameterException("ip address format error.");
		}
		this.address = addressArray[0];
	}

	public String getAddress() {
		return address;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	@Override
	public String toString() {
		return "Config [mUserName=" + userName
				+ ", mPassword=" + password + ", mDstPort=" + port
				+ ", mDstAddress=" + address + ", mDeviceName="
				+ deviceName + "]";
	}

}
