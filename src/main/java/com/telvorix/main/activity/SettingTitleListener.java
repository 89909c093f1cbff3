/*
 * Title-bar callback for SettingActivity: the close action finishes the activity, while open and
 * select do nothing.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.StateCallback;

class SettingTitleListener implements StateCallback {

	final SettingActivity activity;

	SettingTitleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect() {
	}
}
