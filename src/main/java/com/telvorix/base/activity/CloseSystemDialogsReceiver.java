package com.telvorix.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BaseActivity while it is shown. When the user leaves for the home screen or the
 * recent apps, the activity goes idle so that the app lock is asked for again on return.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
	private static final String EXTRA_REASON = "reason";
	private static final String REASON_HOME_KEY = "homekey";
	private static final String REASON_RECENT_APPS = "recentapps";

	final BaseActivity activity;

	CloseSystemDialogsReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			String reason = intent.getStringExtra(EXTRA_REASON);
			if (REASON_HOME_KEY.equals(reason) || REASON_RECENT_APPS.equals(reason)) {
				activity.resetState();
			}
		}
	}
}
