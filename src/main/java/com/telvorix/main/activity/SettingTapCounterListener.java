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
		activity.tapCount++;
		// Equality test: only the fifth tap triggers, and later taps do nothing until tapCount is
		// reset to 0.
		if (activity.tapCount == 5) {
			activity.showConnectionStatus();
		}
	}

}
