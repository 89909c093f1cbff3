/*
 * Click listener that closes the activity's confirmation dialog; it reads confirmDialog from the
 * activity at click time instead of keeping its own reference.
 */
package com.telvorix.phone.binding.activity;

import android.view.View;

/**
 * 关闭对话框
 * 
 */
class DismissDialogListener implements View.OnClickListener {

	final UpdateUserPhoneActivity	activity;

	DismissDialogListener(final UpdateUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any exception from dismiss, including a null dialog, is printed and swallowed, so the
		// click never crashes.
		try {
			activity.confirmDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
