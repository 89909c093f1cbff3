package com.telvorix.main.activity;

import android.view.View;

class SettingTapCounterListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingTapCounterListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// the fifth tap shows the connection status
		activity.flag++;
		// Equality test: only the fifth tap triggers, and later taps do nothing until flag is
		// reset to 0.
		if (activity.flag == 5) {
			activity.showConnectionStatus();
		}
	}

}
