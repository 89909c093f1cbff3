/*
 * Title-bar callback for RegisterActivity: the close action finishes the activity, while open and
 * select do nothing.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.StateCallback;

class RegisterTitleListener implements StateCallback {

	final RegisterActivity activity;

	RegisterTitleListener(RegisterActivity activity) {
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
