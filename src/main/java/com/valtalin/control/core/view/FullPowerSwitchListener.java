/*
 * Reacts to the full view's power slide switch only when the switch state differs from the
 * device's. It updates the background and the power row child, then sends the new state to the
 * device.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.ToggleListener;

class FullPowerSwitchListener implements ToggleListener {

		private final AirConditionerFullView owner;
		
		FullPowerSwitchListener(AirConditionerFullView owner) {
			this.owner = owner;
		}
		
		@Override
		public void onToggled(boolean isOn) {
			if (owner.device.isPowerOn() != isOn) {
                owner.updateBackground();

				int idx = isOn ? 1 : 0;
				owner.buttonGroup.setChildDrawable(4,
						AirConditionerFullView.powerIcons[idx], AirConditionerFullView.statusLabels[idx]);

                owner.device.setPower(isOn);
			}
		}
	}
