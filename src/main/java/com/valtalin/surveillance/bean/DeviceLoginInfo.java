/*
 * A device bean carrying the IP address, port, user name and password needed to log in to a
 * device, with a factory that fills one from a JSON object. The port starts at 8000 and keeps that
 * value unless it is set.
 */
package com.valtalin.surveillance.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLoginInfo extends DeviceBean {

	private String ipAddress;

	private String password;

	private String userName;

	private int port = 8000;

	public void setPort(int port) {
		this.port = port;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return port;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returns null for null input, or when any of the five keys is missing or cannot be read as
	 * the needed type, so a partly filled bean is never returned. The JSON port replaces the 8000
	 * default. The device type is not read and stays at the analog default.
	 */
	public static final DeviceLoginInfo fromJson(JSONObject json) {
		DeviceLoginInfo info = null;
		if (json != null) {
			info = new DeviceLoginInfo();
			try {
				info.setName(json.getString("name"));
				info.setPassword(json.getString("password"));
				info.setIpAddress(json.getString("ip_address"));
				info.setPort(json.getInt("port"));
				info.setUserName(json.getString("user_name"));
			} catch (JSONException e) {
				info = null;
			}
		}
		return info;
	}
}
