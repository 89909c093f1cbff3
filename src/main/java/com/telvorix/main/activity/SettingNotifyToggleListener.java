/*
 * Forwards each change of SettingActivity's notification switch to setPushNotification, passing
 * the new checked state.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.SwitchChangeListener;

class SettingNotifyToggleListener implements SwitchChangeListener {

	final SettingActivity activity;

	SettingNotifyToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(boolean isChecked) {
		activity.setPushNotification(isChecked);
	}
}
