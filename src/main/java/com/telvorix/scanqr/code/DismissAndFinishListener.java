/*
 * Confirm button of the dialog that shows plain scanned text: it dismisses the dialog and then
 * finishes the activity, the same steps as CloseDialogListener.
 */
package com.telvorix.scanqr.code;

import android.view.View;

import com.valtalin.surveillance.dialog.GeneralDialog;

/**
 * 关闭并结束
 * 
 */
class DismissAndFinishListener implements View.OnClickListener {

	final ScanningActivity	activity;
	final GeneralDialog		dialog;

	DismissAndFinishListener(final ScanningActivity activity, final GeneralDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
