/*
 * Describes one monitored device as a name, IP, MAC, area, serial number and online state, built
 * from values or from a JSON object and written back to JSON with the same keys. The area, serial
 * number and state are small wrapper objects. The three-string and JSON constructors fill the ones
 * they lack with defaults: empty strings and the offline state. Only the three-string constructor
 * checks the IP format.
 */
package com.valtalin.surveillance.c;

import android.text.TextUtils;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 受监控的设备信息
 * 
 * 
 */
public final class DeviceInfo {
	private SerialNumber serialNumber;

	private DeviceState state;

	private Area area;

	private String mac;

	private String ip;

	private String name;

	/**
	 * Shared by the JSON constructor and toJson, so the output of toJson can be read back by that
	 * constructor.
	 */
	private static final String KEY_NAME = "name", KEY_AREA = "area",
			KEY_IP = "ip", KEY_MAC = "mac",

			KEY_SERIAL_NUMBER = "serial_number", KEY_STATE = "state";

	/**
	 * 构造函数
	 * 
	 * @param serialNumber
	 *            序列号信息
	 * 
	 * @param state
	 *            设备状态信息
	 * 
	 * @param area
	 *            设备所在区域信息
	 * 
	 * @param mac
	 *            MAC地址
	 * 
	 * @param ip
	 *            IP地址
	 * 
	 * @param name
	 *            设备名称
	 */
	public DeviceInfo(SerialNumber serialNumber, DeviceState state, Area area,
			String mac, String ip, String name) {
		// Delegates to the three-string constructor for the MAC and IP checks, then replaces its
		// defaults with the given area, serial number and state, null included.
		this(mac, ip, name);
		this.serialNumber = serialNumber;
		this.state = state;
		this.area = area;
	}

	public DeviceInfo(String mac, String ip, String name) {
		// A null or empty MAC is stored as an empty string.
		this.mac = TextUtils.isEmpty(mac) ? "" : mac;
		this.ip = ip;
		// The IP is kept only when it is a literal IPv4 or IPv6 address; a host name such as
		// "camera.local" or a partial address such as "10.0.0" becomes an empty string.
		if (InetAddressUtils.isIPv4Address(ip)
				|| InetAddressUtils.isIPv6Address(ip)) {
			this.ip = ip;
		} else {
			this.ip = "";
		}
		this.name = name;

		// Sets the defaults (empty serial number, offline state, empty area), so these getters
		// never return null after this constructor alone.
		this.serialNumber = new SerialNumber();
		this.state = new DeviceState();
		this.area = new Area();
	}

	/**
	 * 
	 * @param jsonobj
	 *            描述设备信息的JSONObject
	 */
	public DeviceInfo(JSONObject jsonobj) throws JSONException {
		// Each missing key falls back to an empty string or a default object. A present value that
		// cannot be read as the needed type throws JSONException out of the constructor.
		if (jsonobj.has(KEY_NAME))
			this.name = jsonobj.getString(KEY_NAME);
		else
			this.name = "";

		if (jsonobj.has(KEY_AREA))
			this.area = new Area(jsonobj.getString(KEY_AREA));
		else
			this.area = new Area();

		// Unlike the three-string constructor, this one stores the IP as given, with no format
		// check.
		if (jsonobj.has(KEY_IP))
			this.ip = jsonobj.getString(KEY_IP);
		else
			this.ip = "";

		if (jsonobj.has(KEY_MAC))
			this.mac = jsonobj.getString(KEY_MAC);
		else
			this.mac = "";

		if (jsonobj.has(KEY_SERIAL_NUMBER))
			this.serialNumber = new SerialNumber(
					jsonobj.getString(KEY_SERIAL_NUMBER));
		else
			this.serialNumber = new SerialNumber();

		// DeviceState throws IllegalArgumentException for any value other than 0 or 1.
		if (jsonobj.has(KEY_STATE))
			this.state = new DeviceState(jsonobj.getInt(KEY_STATE));
		else
			this.state = new DeviceState();

	}

	/**
	 * 获取设备序列号信息
	 * 
	 * @return
	 */
	public SerialNumber getSerialNumber() {
		return serialNumber;
	}

	/**
	 * 设定设备区域信息
	 * 
	 * @param area
	 */
	public void setArea(Area area) {
		this.area = area;
	}

	/**
	 * 设定设备序列号信息
	 * 
	 * @param serialNumber
	 */
	public void setSerialNumber(SerialNumber serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * 设定设备状态信息
	 * 
	 * @param state
	 */
	public void setState(DeviceState state) {
		this.state = state;
	}

	/**
	 * 设定设备Mac地址
	 * 
	 * @param mac
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * 获取设备的当前状态信息
	 * 
	 * @return
	 */
	public DeviceState getState() {
		return this.state;
	}

	/**
	 * 设定设备Ip地址
	 * 
	 * @param ip
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * 获取设备所在区域信息
	 * 
	 * @return
	 */
	public Area getArea() {
		return this.area;
	}

	/**
	 * 设置设备名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取设备的Mac地址
	 * 
	 * @return
	 */
	public String getMac() {
		return this.mac;
	}

	/**
	 * 获取设备的Ip地址
	 * 
	 * @return
	 */
	public String getIp() {
		return this.ip;
	}

	/**
	 * 获取设备名称
	 * 
	 * @return
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 返回描述设备信息的JSONObject对象
	 * 
	 * @return
	 */
	public JSONObject toJson() {
		// State is written as its int and area and serial number as their strings. JSONObject.put
		// removes a key whose value is null, so a null name, IP or MAC is left out and comes back
		// as an empty string when read by the JSON constructor.
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_NAME, this.name);
			json.put(KEY_AREA, this.area.getValue());
			json.put(KEY_IP, this.ip);
			json.put(KEY_MAC, this.mac);
			json.put(KEY_STATE, this.state.getState());
			json.put(KEY_SERIAL_NUMBER, this.serialNumber.getValue());
		} catch (JSONException e) {
			// The error is only printed, and the object built so far is returned.
			e.printStackTrace();
		}
		return json;
	}

}
