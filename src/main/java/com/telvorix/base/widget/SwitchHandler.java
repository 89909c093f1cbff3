/*
 * Handler on a given looper that, for message code 1, reports the switch's current checked value
 * to its listener if one is set; other codes are ignored.
 */
package com.telvorix.base.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SwitchHandler extends Handler {

	final SwitchView switchView;
	
	SwitchHandler(SwitchView switchView, Looper looper) {
		super(looper);
		this.switchView = switchView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1 && switchView.listener != null) {
			switchView.listener.onSwitchChanged(switchView.checked);
		}
	}

}
