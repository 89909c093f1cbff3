/*
 * Title bar callback for the scanning screen. Only the close event does anything: it finishes the
 * activity, while open and select are ignored.
 */
package com.telvorix.scanqr.code;

import com.telvorix.base.widget.StateCallback;

/**
 * 标题事件
 * 
 * 
 */
class ScanTitleListener implements StateCallback {

	final ScanningActivity	activity;

	ScanTitleListener(final ScanningActivity activity) {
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
