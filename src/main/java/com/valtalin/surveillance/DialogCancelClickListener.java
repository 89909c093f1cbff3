/*
 * Cancel button of the delete-all dialog: it only closes the dialog, so nothing is queried or
 * sent.
 */
package com.valtalin.surveillance;

import android.view.View;

import com.valtalin.surveillance.dialog.GeneralDialog;

class DialogCancelClickListener implements View.OnClickListener {
	final MoreWindowHelper helper;
	final GeneralDialog dialog;

	DialogCancelClickListener(MoreWindowHelper helper, GeneralDialog dialog) {this.helper = helper;this.dialog = dialog;}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
