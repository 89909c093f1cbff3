/*
 * Cancel button of the open-URL confirmation: it dismisses the dialog and finishes the scanning
 * screen, so declining a link also ends scanning.
 */
package com.telvorix.scanqr.code;

import android.view.View;

import com.valtalin.surveillance.dialog.GeneralDialog;

/**
 * 关闭对话框
 * 
 * 
 */
class CloseDialogListener implements View.OnClickListener {

	final ScanningActivity	activity;
	final GeneralDialog		dialog;

	CloseDialogListener(final ScanningActivity activity, final GeneralDialog dlg) {
		this.activity = activity;
		this.dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
