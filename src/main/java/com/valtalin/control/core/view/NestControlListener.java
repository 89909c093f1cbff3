/*
 * Adapts StateCallback for NestControlActivity so that a close callback finishes the activity,
 * while open and select do nothing.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.StateCallback;

class NestControlListener implements StateCallback {
	final NestControlActivity activity;

	NestControlListener(NestControlActivity activity) {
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
