/*
 * Closes the device-management screen when the title bar's left button is clicked.
 */
package com.valtalin.control.manager.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ControlDeviceManageActivity activity;

	FinishClickListener(ControlDeviceManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
