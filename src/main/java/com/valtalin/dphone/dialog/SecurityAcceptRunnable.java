/*
 * Switches the security call dialog into its talking state after the accept request succeeds.
 */
package com.valtalin.dphone.dialog;

class SecurityAcceptRunnable implements Runnable {

	final SecurityAcceptCallback callback;

	SecurityAcceptRunnable(SecurityAcceptCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.dialog.showTalkingState();
	}
}
