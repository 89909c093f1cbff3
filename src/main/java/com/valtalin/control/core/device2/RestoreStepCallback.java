/*
 * Step callback for a restore worker. It posts empty message 1 on success or 2 on failure to the
 * worker's handler, and it runs silently without a profile name.
 */
package com.valtalin.control.core.device2;

public class RestoreStepCallback extends ProfileCallback {
	final ProfileTestWorker restorer;

	public RestoreStepCallback(ProfileTestWorker worker, ControlDevice profile) {
		super(profile);
		restorer = worker;
	}

	@Override
	protected void onFailed() {
		restorer.handler.sendEmptyMessage(2);
	}

	@Override
	protected void onSucceeded() {
		restorer.handler.sendEmptyMessage(1);
	}

	@Override
	protected String getProfileName() {
		return null;
	}

	@Override
	public boolean isSilent() {
		return true;
	}

}
