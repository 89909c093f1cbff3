/*
 * Closes the device screen when run, reaching the activity through the save callback and its click
 * listener.
 */
package com.valtalin.control.manager.ui.activity;

class DelayedFinishRunnable implements Runnable {
	final SaveResultCallback callback;

	DelayedFinishRunnable(SaveResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.listener.activity.finish();
	}
}
