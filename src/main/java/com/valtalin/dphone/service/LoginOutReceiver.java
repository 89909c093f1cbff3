package com.valtalin.dphone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On logout or exit, closes the call dialog the service shows, if any.
 */
class LoginOutReceiver extends BroadcastReceiver
{
	final APPDPhoneService service;

	LoginOutReceiver(APPDPhoneService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (service.callDialog != null) {
			service.callDialog.disconnectService();
			service.callDialog.dismiss();
			service.callDialog = null;
		}
	}
}
