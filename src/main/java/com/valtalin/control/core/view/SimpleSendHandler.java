/*
 * For any message delivered on the main looper, sends the simple view's held target temperature to
 * the device as a float.
 */
package com.valtalin.control.core.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SimpleSendHandler extends Handler {

	private final AirConditionerSimpleView owner;
	
	SimpleSendHandler(AirConditionerSimpleView owner, Looper mainLooper) {
		super(mainLooper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.device.setTemperature((float) owner.targetTemp);
	}
}
