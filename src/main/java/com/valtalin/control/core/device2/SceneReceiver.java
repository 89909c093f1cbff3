/*
 * Routes broadcasts to a SceneManager. After login it refetches profiles and republishes the UDM
 * status, logging any JSON build failure. For a new push it passes non-empty extra_push_data text
 * to handlePushUpdate. Action names are compared ignoring case.
 */
package com.valtalin.control.core.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;

class SceneReceiver extends BroadcastReceiver {

	final SceneManager manager;

	SceneReceiver(SceneManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equalsIgnoreCase("action_on_login_success")) {
			manager.fetchProfiles();
			try {
				manager.publishUdmStatus();
			} catch (JSONException e) {
				Log.e("SceneReceiver", "Failed to publish status after login", e);
			}

		} else if (action.equalsIgnoreCase("action_new_push_received")) {
			String msg = intent.getStringExtra("extra_push_data");
			if (!TextUtils.isEmpty(msg)) {
				manager.handlePushUpdate(msg);
			}
		}
	}
}
