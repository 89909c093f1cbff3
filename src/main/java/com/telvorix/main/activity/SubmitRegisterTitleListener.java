/*
 * Title-bar callback for SubmitRegisterActivity: the close action finishes the activity, while
 * open and select do nothing.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.StateCallback;

class SubmitRegisterTitleListener implements StateCallback {

	final SubmitRegisterActivity activity;

	SubmitRegisterTitleListener(SubmitRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect() {
	}
}
