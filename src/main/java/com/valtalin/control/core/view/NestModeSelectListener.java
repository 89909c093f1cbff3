/*
 * Sets the device mode to the entry of getModes at the clicked view's Integer tag. Tags must
 * therefore be valid indices into that list, and its entries must be WorkMode objects.
 */
package com.valtalin.control.core.view;

import android.view.View;

import com.valtalin.control.core.device.WorkMode;

import java.util.List;

class NestModeSelectListener implements View.OnClickListener {

	final NestModeControlActivity activity;

	NestModeSelectListener(NestModeControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		List modes = activity.device.getModes();
		activity.device.setMode((WorkMode) modes.get(index));

	}
}
