/*
 * Keeps the fragment's logged-in flag in step with login results and starts the preview once login
 * succeeds.
 */
package com.valtalin.hkvisionsurverillance;

class HkPlayerLoginListener implements HkLoginListener {
	final HkPlayerFragment fragment;

	HkPlayerLoginListener(HkPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess() {
		// Runs on the login task's background thread, since the runner notifies from
		// doInBackground.
		this.fragment.loggedIn = true;
		this.fragment.startPreview(this.fragment.surfaceView.getHolder());
	}

	@Override
	public void onLoginFailed(int errorCode) {
		this.fragment.loggedIn = false;
	}
}
