/*
 * Opens NestModeControlActivity for the card's device, passing its control name under DEVICEID;
 * the view's context must be a BaseActivity for the cast to succeed.
 */
package com.valtalin.control.core.view;

import android.os.Bundle;
import android.view.View;

import com.telvorix.base.activity.BaseActivity;

class NestModeLaunchListener implements View.OnClickListener {

	final NestDeviceView nestView;

	NestModeLaunchListener(NestDeviceView nestView) {
		this.nestView = nestView;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("DEVICEID", nestView.device.getControlName());
		((BaseActivity) nestView.getContext()).openActivity(
				NestModeControlActivity.class, bundle);
	}
}
