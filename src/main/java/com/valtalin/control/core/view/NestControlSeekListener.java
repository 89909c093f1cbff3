/*
 * Turns dial movement into label, background and device updates for NestControlActivity, reading
 * the mode and room temperature from the device's target state on every call. Mode value 3 works
 * with a low and a high target, and every other mode works with a single target.
 */
package com.valtalin.control.core.view;

import com.valtalin.control.core.device.ThermostatState;
import com.valtalin.control.core.device.WorkMode;
import com.telvorix.base.widget.TransformListener;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * Mirrors dial movement onto NestControlActivity. onValueChanged only updates the label and
 * background while dragging; onValueChangeFinished writes the new targets to the device. Both do
 * nothing while activity.device is null.
 */
class NestControlSeekListener implements TransformListener {
	final NestControlActivity activity;

	NestControlSeekListener(NestControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(float first, float second, float third) {
		if (activity.device != null) {
			ThermostatState ts = activity.device.getTargetState();
			WorkMode mode = ts.getMode();
			// In mode 3, second is the low target and third the high one. A room above the high
			// target picks background 1, a room below the low target picks 2, and anything else
			// picks 0; for example low 20, high 24 and room 26 give background 1.
			if (mode.getValue() == 3) {
				activity.valueView
						.setText(String.valueOf(Math.round(second) + " · "
								+ Math.round(third)));
				if (ts.getRoomTemperature() > third) {
					activity.backgroundLayout
							.setBackgroundResource(NestControlActivity.BACKGROUND_IMAGES[1+0]);
				} else if (ts.getRoomTemperature() < second) {
					activity.backgroundLayout
							.setBackgroundResource(NestControlActivity.BACKGROUND_IMAGES[1+1]);
				} else {
					activity.backgroundLayout
							.setBackgroundResource(NestControlActivity.BACKGROUND_IMAGES[0]);
				}
			} else {
				activity.valueView.setText(String.valueOf(Math.round(third)));
				// Mode 0 indexes the background by the mode value itself, so it always shows
				// background 0.
				if (mode.getValue() == 0) {
					activity.backgroundLayout
							.setBackgroundResource(NestControlActivity.BACKGROUND_IMAGES[mode
									.getValue()]);
				} else if (mode.getValue() == 1) {
					// Mode 1 shows background 0 while the dragged target is above the room
					// temperature, and background 1 otherwise.
					if (third > ts.getRoomTemperature()) {
						activity.backgroundLayout
								.setBackgroundResource(NestControlActivity.BACKGROUND_IMAGES[0]);
					} else {
						activity.backgroundLayout
								.setBackgroundResource(NestControlActivity.BACKGROUND_IMAGES[mode
										.getValue()]);
					}
				} else if (mode.getValue() == 2) {
					// Mode 2 mirrors mode 1: background 0 while the target is below the room
					// temperature, and background 2 otherwise.
					if (third < ts.getRoomTemperature()) {
						activity.backgroundLayout
								.setBackgroundResource(NestControlActivity.BACKGROUND_IMAGES[0]);
					} else {
						activity.backgroundLayout
								.setBackgroundResource(NestControlActivity.BACKGROUND_IMAGES[mode
										.getValue()]);
					}
				}
			}
		}
	}

	@Override
	public void onValueChangeFinished(float position, float first, float second) {
		if (activity.device != null) {
			ThermostatState ts = activity.device.getTargetState();
			WorkMode mode = ts.getMode();
			if (mode.getValue() == 3) {
				activity.device.setMinTemperature(first);
				activity.device.setMaxTemperature(second);
				// refreshFlag counts finished mode 3 drags, and its parity picks the marker
				// pairing. An odd count draws the low marker with scale3 and the high marker with
				// scale1, and an even count swaps them.
				activity.refreshFlag++;
				// alternate which scale bitmap marks the low and the high value
				if (activity.refreshFlag % 2 == 1) {
					activity.watchView
							.setSmallValueBitmap(R.mipmap.nest_control_inside_scale3);
					activity.watchView
							.setBigValueBitmap(R.mipmap.nest_control_inside_scale1);
				} else {
					activity.watchView
							.setSmallValueBitmap(R.mipmap.nest_control_inside_scale1);
					activity.watchView
							.setBigValueBitmap(R.mipmap.nest_control_inside_scale3);
				}
				activity.watchView.invalidate();
			} else {
				// Outside mode 3 only the single target is sent, and the high marker goes back to
				// scale1.
				activity.device.setTemperature(second);
				activity.watchView
						.setBigValueBitmap(R.mipmap.nest_control_inside_scale1);
			}
		}
	}
}
