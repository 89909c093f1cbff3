/*
 * Closes the mute notice on click, which through BaseServiceDialog.dismiss also unbinds and turns
 * the speakerphone off.
 */
package com.valtalin.dphone.dialog;

import android.view.View;

class MuteDialogClickListener implements View.OnClickListener {

	final MuteCalloutDialog dialog;

	MuteDialogClickListener(MuteCalloutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
