/*
 * Holds connection settings for one device parsed from JSON: address, port, enabled flag and a
 * three-way status. These settings plug into the parent's save/restore cycle. saveState wraps the
 * parent's state in a DeviceSnapshot together with these fields, and restoreState copies them back
 * before handing the wrapped state to the parent. switchEnabled sends a state command whose
 * SwitchEnabledOperation callback sets enabled only on success, so sending the command does not
 * change the flag by itself.
 */
package com.valtalin.control.core.settings;

import com.valtalin.control.core.device2.StatefulProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfig extends StatefulProfile{
	public static final int	STATUS_ADDED = 1;
	public static final int STATUS_NORMAL = 2;
	public static final int STATUS_INVALID = 3;
	
	public static final int	TYPE_CAMERA = 241;
	public static final int	CODE_242 = 242;

	
	
	public static final String KEY_STATUS = "Status";
	public static final String KEY_IP_ADDRESS = "IPAddress";
	public static final String KEY_PORT = "Port";
	public static final String KEY_DEVICE_NAME = "DeviceName";
	public static final String KEY_SERIAL_NUMBER = "SerialNumber";
	public static final String KEY_USER_NAME = "UserName";
	public static final String KEY_PASSWORD = "Password";
	
	
	protected static final String STATE_ENABLED = "ENABLED";
	protected static final String STATE_DISABLED = "DISABLED";
	public static final String KEY_ENABLED = "Enabled";
	
	
	protected String	ipAddress;
	protected boolean enabled;
	/**
	 * Default used only by the no-argument constructor. The JSON constructor replaces it, or
	 * throws if the Port key is missing.
	 */
	protected String	port = "8000";
	
	/**
	 * Holds one of the STATUS_ constants, set from text by setStatus.
	 */
	protected int status2 = STATUS_NORMAL;
	
	public DeviceConfig() {
	}
	
	/**
	 * IPAddress, Port, Status, DeviceName and SerialNumber are required, and getString throws
	 * JSONException if any is missing. Enabled is optional, and when it is absent enabled stays
	 * false.
	 */
	public DeviceConfig(JSONObject json) throws JSONException {
		super();
		
		ipAddress = json.getString(KEY_IP_ADDRESS);
		port = json.getString(KEY_PORT);
		setStatus(json.getString(KEY_STATUS));
		setSubName(json.getString(KEY_DEVICE_NAME));
		setControlName(json.getString(KEY_SERIAL_NUMBER));
		if (json.has(KEY_ENABLED)) {
			// Only the integer 1 means enabled; 0 or any other number leaves it false.
			enabled = json.getInt(KEY_ENABLED) == 1;
		}
	}
	
	public String getIpAddress() {
		return ipAddress;
	}

	public String getPort() {
		return port;
	}
	
	public boolean isAdded() {
		return status2 == STATUS_ADDED;
	}
	
	public boolean isInvalid() {
		return status2 == STATUS_INVALID;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	protected void restoreState(Object payload) {
		if (payload == null && payload instanceof DeviceSnapshot == false) {
			return;
		}
		// Copies this class's fields from the snapshot, then passes ds.getPayload(), the parent
		// state carried inside it, to the parent restore.
		DeviceSnapshot ds = (DeviceSnapshot) payload;
		ipAddress = ds.ipAddress;
		enabled = ds.enabled;
		port = ds.port;
		super.restoreState(ds.getPayload());

	}
	
	@Override
	public int getResourceType() {
		return super.getResourceType();
	}

	public void switchEnabled(boolean flag) {
		// The command text is ENABLED or DISABLED. The enabled field is updated later by
		// SwitchEnabledOperation.onSucceeded, not here.
		String state = flag ? STATE_ENABLED : STATE_DISABLED;
		sendCommand(state, new SwitchEnabledOperation(this, flag, this));
		
	}

	public void setIpAddress(String ip) {
		ipAddress = ip;
		
	}

	public void setPort(String port) {
		this.port = port;
		
	}

	public void setStatus(String status) {
		// Case-insensitive match: "added" gives STATUS_ADDED and the text "Invaild" gives
		// STATUS_INVALID. Any other text, including null, falls back to STATUS_NORMAL.
		if ("Added".equalsIgnoreCase(status)) {
			status2 = STATUS_ADDED;
		} else if ("Invaild".equalsIgnoreCase(status)) {
			status2 = STATUS_INVALID;
		} else {
			status2 = STATUS_NORMAL;
		}
		
		
	}

	@Override
	protected Object saveState() {
		// The parent's state is taken first and stored in the snapshot; restoreState hands it back
		// to the parent through getPayload.
		Object o =  super.saveState();
		DeviceSnapshot ds = new DeviceSnapshot(this, o);
		
		ds.ipAddress = ipAddress;
		ds.enabled = enabled;
		ds.port = port;
		return ds;
	}


}
