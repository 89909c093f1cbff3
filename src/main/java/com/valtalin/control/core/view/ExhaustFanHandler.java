/*
 * On the main looper, handles message 0 by sending owner.on to the device as its power state;
 * other message codes are ignored.
 */
package com.valtalin.control.core.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ExhaustFanHandler extends Handler{
    final ExhaustFanView owner;

    ExhaustFanHandler(ExhaustFanView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:
                owner.device.setPower(owner.on);
                break;
            default:
                break;
        }
    }
}
