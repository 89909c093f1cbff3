/*
 * Listens for the login-success broadcast action that the service registers it for and, on a
 * case-insensitive action match, starts its owner's upload.
 */
package com.valtalin.gathering;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {

	final DataGatheringServiceImpl owner;

	LoginReceiver(DataGatheringServiceImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action_on_login_success"
				.equalsIgnoreCase(intent.getAction())) {
			owner.loginSync.upload();
		}
	}
}
