/*
 * Passes true to the device's setAiMode when the clicked view's Integer tag is 0, and false for
 * any other tag.
 */
package com.valtalin.control.core.view;

import android.view.View;

class NestModeFirstToggleListener implements View.OnClickListener {

	final NestModeControlActivity activity;

	NestModeFirstToggleListener(NestModeControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean b = ((Integer) v.getTag()) == 0;
		activity.device.setAiMode(b);
	}

}
