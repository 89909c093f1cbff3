/*
 * Routes broadcasts to a DeviceManager. After login it requests the device list and then notifies
 * a status change, logging any JSON build failure. For a new push it passes non-empty
 * extra_push_data text to onUpdateCommand. Action names are compared ignoring case.
 */
package com.valtalin.control.core.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;

class SessionReceiver extends BroadcastReceiver {

	final DeviceManager manager;

	SessionReceiver(DeviceManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equalsIgnoreCase("action_on_login_success")) {
			manager.requestDeviceList();
			try {
				manager.notifyStatusChanged();
			} catch (JSONException e) {
				Log.e("SessionReceiver", "Failed to notify status change", e);
			}

		} else if (action.equalsIgnoreCase("action_new_push_received")) {
			String msg = intent.getStringExtra("extra_push_data");
			if (!TextUtils.isEmpty(msg)) {
				manager.onUpdateCommand(msg);
			}
		}
	}

}
