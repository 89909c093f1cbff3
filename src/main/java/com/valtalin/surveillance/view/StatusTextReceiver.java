/*
 * Sets the item's status text to the online or offline string, formatted into statusTemplate, when
 * a login-success or connection-close action is broadcast; other actions are ignored.
 */
package com.valtalin.surveillance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratelio.vanke.sunan.mobile.R;

class StatusTextReceiver extends BroadcastReceiver {
	final RealTimeVideoItemView itemView;
	StatusTextReceiver(RealTimeVideoItemView itemView) {
		super();
		this.itemView = itemView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// With resources null nothing is updated; action names must match exactly in case, unlike
		// NetworkStatusReceiver, which ignores case.
		if (itemView.resources != null)
			if ("action_on_connection_close".equals(action)) {
				String status = itemView.resources.getString(R.string.status_offline);
				String text = String.format(itemView.statusTemplate, status);
				itemView.statusView.setText(text);

			} else if ("action_on_login_success".equals(action)) {
				String status = itemView.resources.getString(R.string.status_online);
				String text = String.format(itemView.statusTemplate, status);
				itemView.statusView.setText(text);
			}
	}

}
