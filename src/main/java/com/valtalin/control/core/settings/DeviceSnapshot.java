/*
 * Carries a DeviceConfig's address, port and enabled flag next to the parent state object passed
 * to TaskPayload.
 */
package com.valtalin.control.core.settings;

import com.valtalin.control.core.device2.TaskPayload;

final class DeviceSnapshot extends TaskPayload {

	final DeviceConfig owner;

	protected String	ipAddress;
	protected boolean enabled;
	protected String	port;
	
	public DeviceSnapshot(DeviceConfig deviceConfig, Object obj) {
		super(deviceConfig, obj);
		owner = deviceConfig;
		
	}

}
