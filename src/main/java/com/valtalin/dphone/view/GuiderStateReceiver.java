/*
 * Keeps the guider's remote call state current: a login broadcast triggers a new query, and a
 * state-change broadcast sets remoteState straight from its extra.
 */
package com.valtalin.dphone.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.services.DPhoneService;

class GuiderStateReceiver extends BroadcastReceiver {
	GuiderStateReceiver(final DPhoneGuiderView instance) {
		super();
		this.guider = instance;
	}

	final DPhoneGuiderView guider;

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if ("action_on_login_success"
				.equalsIgnoreCase(action)) {
			this.guider.queryRemoteState();
		} else if (DPhoneService.ACTION_DPHONE_STATE_CHANGED
				.equalsIgnoreCase(action)) {
			// valueOf needs the extra to be exactly a CallState constant name; a missing or
			// unknown value throws.
			this.guider.remoteState = CallState.valueOf(intent
					.getStringExtra(DPhoneService.EXTRA_REMOTE_STATE));
		}
	}
}
