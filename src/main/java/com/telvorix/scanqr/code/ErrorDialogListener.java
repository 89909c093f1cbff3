package com.telvorix.scanqr.code;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

/**
 * 错误对话框
 * 
 * 
 */
class ErrorDialogListener implements DialogClickListener {

	final ScanningActivity	activity;

	ErrorDialogListener(final ScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(MessageDialog dialog) {
	}

	/**
	 * Confirm finishes the activity; cancel does nothing, and showCameraErrorDialog hides the cancel
	 * button.
	 */
	@Override
	public void onConfirm(MessageDialog dialog) {
		activity.finish();
	}
}
