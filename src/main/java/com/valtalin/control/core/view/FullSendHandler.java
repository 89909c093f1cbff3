/*
 * Runs on the main looper and, for any message, sends the full view's held temperature to the
 * device as a float. The click listener uses it to defer sends.
 */
package com.valtalin.control.core.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 延时发送目标温度
 * 
 */
class FullSendHandler extends Handler {

	private final AirConditionerFullView owner;
	
	FullSendHandler(AirConditionerFullView owner, Looper mainLooper) {
		super(mainLooper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        owner.device.setTemperature((float) owner.currentTemp);

	}
}
