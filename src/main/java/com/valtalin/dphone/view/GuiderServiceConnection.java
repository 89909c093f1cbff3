/*
 * Passes the bound DPhoneService's PhoneService to the guider view and queries the remote state at
 * once. On disconnect it clears the reference, so queries are skipped until the next binding.
 */
package com.valtalin.dphone.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valtalin.dphone.services.DPhoneBinder;

class GuiderServiceConnection implements ServiceConnection {
	GuiderServiceConnection(final DPhoneGuiderView instance) {
		this.guider = instance;
	}

	final DPhoneGuiderView guider;

	@Override
	public final void onServiceConnected(final ComponentName name,
			final IBinder service) {
		this.guider.phoneService = ((DPhoneBinder) service).getService();
		this.guider.queryRemoteState();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		this.guider.phoneService = null;
	}
}
