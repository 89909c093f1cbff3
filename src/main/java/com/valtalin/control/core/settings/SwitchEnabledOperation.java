/*
 * Callback for an enable or disable command on a DeviceConfig. It remembers the requested flag and
 * writes it into the owner's enabled field only in onSucceeded.
 */
package com.valtalin.control.core.settings;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class SwitchEnabledOperation extends ProfileCallback {

	final DeviceConfig owner;
	private boolean enabled;
	public SwitchEnabledOperation(DeviceConfig deviceConfig, boolean flag,
            ControlDevice device) {
		super(device);
		owner = deviceConfig;
		enabled = flag;
	}

	@Override
	protected void onSucceeded() {
		owner.enabled = enabled;
	}

	@Override
	protected String getProfileName() {
		// Picks one of two fixed operation names from the requested flag.
		return enabled ? "启用操作" : "禁用操作";
	}

}
