/*
 * When a SettingActivity dialog is dismissed, resets the activity's tapCount to 0, so the tap
 * count starts over.
 */
package com.telvorix.main.activity;

import android.content.DialogInterface;

class SettingDismissListener implements
		android.content.DialogInterface.OnDismissListener {

	final SettingActivity activity;

	SettingDismissListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.tapCount = 0;
	}

}
