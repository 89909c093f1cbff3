/*
 * Callback for a power command on a brightness device: on success it stores the requested power
 * state. Its profile name is the profile's sub-name followed by a power label.
 */
package com.valtalin.control.core.device;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.ProfileCallback;

class PowerCommand extends ProfileCallback {
	final BrightnessDevice lightDimable;
	private boolean on;

	public PowerCommand(BrightnessDevice lightDimable,
			ControlDevice profile, boolean on) {
		super(profile);
		this.lightDimable = lightDimable;
		this.on = on;
	}

	@Override
	public void onSucceeded() {
		lightDimable.power = on;
		switch (lightDimable.getDeviceType()) {
		// For device type 2, brightness follows power: 100 when on, 0 when off; other types keep
		// their brightness.
		case 2:
			lightDimable.brightness = lightDimable.power ? 100 : 0;
			break;
		default:
			break;
		}
	}

	@Override
	protected String getProfileName() {
		return profile.getSubName() + "电源";
	}

}
