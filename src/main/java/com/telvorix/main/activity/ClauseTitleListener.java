/*
 * Title-bar callback for ClauseActivity: the close action finishes the activity, while open and
 * select do nothing.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.StateCallback;

class ClauseTitleListener implements StateCallback {

	final ClauseActivity activity;

	ClauseTitleListener(ClauseActivity activity) {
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
