/*
 * Cancels every notification this app has posted when it receives the logout or application-exit
 * broadcast, and ignores any other action.
 */
package com.valtalin.surveillance.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ClearBroadcastReceiver extends BroadcastReceiver {

	public ClearBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String act = intent.getAction();
		// Actions are compared case-insensitively, and a null action fails both checks, so nothing
		// is cleared.
		if ("action_user_login_out".equalsIgnoreCase(act)
            || "action_application_exit".equalsIgnoreCase(act)) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
            Log.d("ClearBroadcastReceiver", "清除所有");
		}
	}
}
