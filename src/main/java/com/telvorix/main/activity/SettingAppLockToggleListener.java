/*
 * Forwards each change of SettingActivity's app-lock switch to toggleAppLock, passing the new
 * checked state.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.SwitchChangeListener;

class SettingAppLockToggleListener implements SwitchChangeListener {

	final SettingActivity activity;

	SettingAppLockToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(boolean isChecked) {
		activity.toggleAppLock(isChecked);
	}
}
