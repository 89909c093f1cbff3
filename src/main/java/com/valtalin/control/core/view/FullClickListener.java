/*
 * Handles the buttons below the full view's row, where selectedTab decides what a tap changes. Tab
 * 0 steps the held temperature within the device's bounds and defers the send. Tabs 1, 2 and 3 set
 * swing, mode and fan speed, update the row child at that same index, and redraw the background.
 */
package com.valtalin.control.core.view;

import android.view.View;

import com.valtalin.control.core.device.SpeedLevel;
import com.valtalin.control.core.device.Option;
import com.bratelio.vanke.sunan.mobile.R;

class FullClickListener implements android.view.View.OnClickListener {

		private final AirConditionerFullView owner;
		
		FullClickListener(AirConditionerFullView owner) {
			this.owner = owner;
		}
		
		@Override
		public void onClick(View v) {
            // pos is the button's place in the current sub-group and selects the icon and label.
            // The command tag carries the value, and its type depends on the tab: String, Integer,
            // Option or SpeedLevel.
            int pos = (Integer) v.getTag();

            if (owner.selectedTab == 0) {
				// 调节温度
				String cmd = (String) v.getTag(R.id.command);
				// At the bound the tap does nothing. For example, with a maximum of 30 and 30
				// held, "+" is ignored.
				if (cmd.equals("+")) {
					if (owner.currentTemp < owner.device.getMaxTemperature()) {
                        owner.currentTemp++;
						
						owner.numberText.setText(String.valueOf(owner.currentTemp));
						
						// Dropping the pending message before posting a new one 500 ms out
						// collapses a burst of taps into one send. Tapping up three times quickly
						// from 24 sends only 27.
						owner.sendHandler.removeMessages(0);
						owner.sendHandler.sendEmptyMessageDelayed(0,
								500);

					}
				} else if (cmd.equals("-")) {
					if (owner.currentTemp > owner.device.getMinTemperature()) {
                        owner.currentTemp--;
						owner.numberText.setText(String.valueOf(owner.currentTemp));
						
						owner.sendHandler.removeMessages(0);
						owner.sendHandler.sendEmptyMessageDelayed(0,
								500);

					}
				}
			} else if (owner.selectedTab == 1) {
				// 调节风向
				int cmd = (Integer) v.getTag(R.id.command);

                // The command value goes to the device unchanged, while pos alone picks the icon
                // and label.
                owner.device.setSwing(cmd);
                owner.buttonGroup.setChildDrawable(owner.selectedTab,
						AirConditionerFullView.windIcons[pos], AirConditionerFullView.windLabels[pos]);
                owner.updateBackground();
			} else if (owner.selectedTab == 2) {
				// 调节模式
				Option cmd = (Option) v.getTag(R.id.command);
				// A mode or speed is sent only when its name differs from the device's current
				// one, or when the device has none yet.
				if (owner.device.getMode() == null || !cmd.getName().equals(owner.device.getMode().getName())) {
					owner.device.setMode(cmd);
					owner.buttonGroup.setChildDrawable(owner.selectedTab,
							AirConditionerFullView.modeIcons[pos], AirConditionerFullView.modeLabels[pos]);
                    owner.updateBackground();
				}
			} else if (owner.selectedTab == 3) {
				// 调节风速
                SpeedLevel cmd = (SpeedLevel) v.getTag(R.id.command);

                if (owner.device.getSpeed() == null || !cmd.getName().equals(owner.device.getSpeed().getName())) {
                    owner.device.setSpeed(cmd);
					owner.buttonGroup.setChildDrawable(owner.selectedTab,
							AirConditionerFullView.fanIcons[pos], AirConditionerFullView.fanLabels[pos]);
                    owner.updateBackground();

				}
			}
		}
	}
