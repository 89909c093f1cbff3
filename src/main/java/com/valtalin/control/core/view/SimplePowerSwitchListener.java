/*
 * Handles the simple view's power slide switch. It flips the view's cached power state, updates
 * the background and the power row child, then sends the new state to the device.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.ToggleListener;

class SimplePowerSwitchListener implements ToggleListener {
	private final AirConditionerSimpleView owner;
	
	SimplePowerSwitchListener(AirConditionerSimpleView owner) {
		this.owner = owner;
	}

	@Override
	public void onToggled(boolean isOn) {
		owner.powerOn = !owner.powerOn;

		int idx = owner.powerOn ? 1 : 0;
		
		owner.fadeBackground(AirConditionerSimpleView.backgrounds[idx]);
		owner.buttonGroup.setChildDrawable(2, AirConditionerSimpleView.powerIcons[idx],
				AirConditionerSimpleView.statusLabels[idx]);
		owner.device.setPower(owner.powerOn);
	}
}
