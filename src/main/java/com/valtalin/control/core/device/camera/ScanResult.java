/*
 * Holds one camera found by a network scan, parsed from a JSON entry or read back from a Parcel.
 * The Status text is mapped to an internal state that isAdded and isInvalid read. Only the name,
 * address and state are written to a Parcel, so after a Parcel round trip the status text is null.
 */
package com.valtalin.control.core.device.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtalin.control.core.settings.DeviceConfig;
import com.valtalin.control.core.settings.ValueBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像机扫描的结果解释后出来的对象
 */
public class ScanResult extends ValueBase implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ScanResultCreator();

	private String deviceName;

	private String ipAddress;

	private String status;

	/**
	 * Any status text that matches neither constant, ignoring case, leaves this at STATE_INVALID.
	 */
	private int state = STATE_INVALID;

	/**
	 * 摄像机已在系统中存在
	 */
	private static final int STATE_ADDED = 1;

	/**
	 * 摄像机无效
	 */
	private static final int STATE_INVALID = 3;

	private static final String STATUS_ADDED = "Added";

	private static final String STATUS_INVALID = "Invaild";

	private static final String PROP_DEVICE_NAME = "DeviceName";

	private static final String PROP_IP_ADDRESS = "IPAddress";

	private static final String PROP_STATUS = "Status";

	/**
	 * All three keys are required, and a missing one throws JSONException.
	 */
	public ScanResult(final JSONObject json) throws JSONException {
		deviceName = json.getString(PROP_DEVICE_NAME);
		ipAddress = json.getString(PROP_IP_ADDRESS);
		status = json.getString(PROP_STATUS);
		if (STATUS_ADDED.equalsIgnoreCase(status)) {
			state = STATE_ADDED;
		} else if (STATUS_INVALID.equalsIgnoreCase(status)) {
			state = STATE_INVALID;
		}
	}
	
	/**
	 * Must read fields in the same order that writeToParcel writes them: name, address, state.
	 */
	public ScanResult(final Parcel in) {
		deviceName = in.readString();
		ipAddress = in.readString();
		state = in.readInt();
	}
	
	protected String getStatus() {
		return status;
	}

	@Override
	public int getValue() {
		// Always reports the camera device type, whatever was scanned.
		return DeviceConfig.TYPE_CAMERA;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(final String deviceName) {
		this.deviceName = deviceName;
	}
	
	public boolean isAdded() {
		return state == STATE_ADDED;
	}
	
	public boolean isInvalid() {
		return state == STATE_INVALID;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(final String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel sink, final int flag) {
		sink.writeString(deviceName);
		sink.writeString(ipAddress);
		sink.writeInt(state);
	}

}
