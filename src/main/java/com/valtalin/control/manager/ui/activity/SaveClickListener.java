/*
 * Starts saving the current device list, in its current order and check states, through the
 * service. The result goes to a SaveResultCallback.
 */
package com.valtalin.control.manager.ui.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final ControlDeviceManageActivity activity;

	SaveClickListener(ControlDeviceManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The live list is passed, so it holds any reordering or checkbox changes made up to this
		// moment.
		activity.deviceManageService.saveQuickSettings(activity.devices,
				new SaveResultCallback(this));
	}

}
