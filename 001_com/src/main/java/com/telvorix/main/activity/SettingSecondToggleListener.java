package com.telvorix.main.activity;

import com.telvorix.base.widget.SwitchChangeListener;

class SettingSecondToggleListener implements SwitchChangeListener {

	final SettingActivity activity;

	SettingSecondToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(boolean isChecked) {
		// Forwards the switch state to the app lock, both directions.
		activity.toggleAppLock(isChecked);
	}
}
