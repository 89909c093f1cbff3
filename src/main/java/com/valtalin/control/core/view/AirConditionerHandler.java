/*
 * On the given looper, handles every message by sending owner.targetTemp to the device as a float.
 * AirConditionerClickListener schedules message 0 after a 500 ms delay.
 */
package com.valtalin.control.core.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AirConditionerHandler extends Handler {

    final AirConditionerView owner;

    AirConditionerHandler(AirConditionerView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.device.setTemperature((float) owner.targetTemp);
    }
}
