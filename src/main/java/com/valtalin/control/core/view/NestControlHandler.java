/*
 * Handles messages on the given looper for NestControlActivity; message codes 0 and 1 both rebind
 * the activity's current device, and any other code is ignored.
 */
package com.valtalin.control.core.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NestControlHandler extends Handler {

	final NestControlActivity activity;

	NestControlHandler(NestControlActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.bindDevice(activity.device);
		} else if (msg.what == 0) {
			activity.bindDevice(activity.device);
		}
	}
}
