/*
 * When the temperature tab is selected, position 0 raises the simple view's target by one and
 * position 1 lowers it, within the device's bounds. Each step redraws the number and restarts a
 * 500 ms delay, so only the last of several quick taps is sent.
 */
package com.valtalin.control.core.view;

import android.view.View;

class SimpleTempClickListener implements View.OnClickListener {

		private final AirConditionerSimpleView owner;
		
		SimpleTempClickListener(AirConditionerSimpleView owner) {
			this.owner = owner;
		}
		
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			if (owner.selectedTab == 0) {
				// 温度
				if (pos == 0) {
					if (owner.targetTemp >= owner.maxTemp) {
						owner.targetTemp = owner.maxTemp;
					} else {
						owner.targetTemp = owner.targetTemp + 1;
						
						owner.numberText.setText(owner.targetTemp + "");

						owner.sendHandler.removeMessages(0);
						owner.sendHandler.sendEmptyMessageDelayed(0, 500);
					}
				} else if (pos == 1) {
					if (owner.targetTemp <= owner.minTemp) {
						owner.targetTemp = owner.minTemp;
					} else {
						owner.targetTemp = owner.targetTemp - 1;

						owner.numberText.setText(owner.targetTemp + "");

						owner.sendHandler.removeMessages(0);
						owner.sendHandler.sendEmptyMessageDelayed(0, 500);
					}
				}
			}
		}
	}
