/*
 * Forwards the light switch position to the device's setPower, and does nothing while
 * TriColorLightView has no device.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.SwitchChangeListener;

class TriColorLightSwitchListener implements SwitchChangeListener {
	final TriColorLightView triColorLight;

	TriColorLightSwitchListener(TriColorLightView triColorLight) {
		this.triColorLight = triColorLight;
	}

	@Override
	public void onSwitchChanged(boolean isOn) {
		if (triColorLight.device != null) {
			triColorLight.device.setPower(isOn);
		}
	}
}
