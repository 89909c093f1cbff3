/*
 * Adapts StateCallback for NestModeControlActivity: closing finishes the activity, while the open
 * and select callbacks do nothing.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.StateCallback;

class NestModeActivityListener implements StateCallback {

	final NestModeControlActivity activity;

	NestModeActivityListener(NestModeControlActivity activity) {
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
