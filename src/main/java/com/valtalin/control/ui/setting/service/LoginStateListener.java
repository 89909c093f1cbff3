/*
 * Fetches the current home's settings from the server each time the middleware reports a
 * connection; disconnections do nothing.
 */
package com.valtalin.control.ui.setting.service;

import com.telvorix.base.middleware.IdentifiedConnectionListener;

class LoginStateListener extends IdentifiedConnectionListener {

	final RoomSettingServiceImpl owner;

	LoginStateListener(RoomSettingServiceImpl outer) {
		this.owner = outer;
	}

	@Override
	public void onConnectionChanged(boolean connected) {
		if (connected) {
			owner.fetchConfigure();
		}
	}

}
