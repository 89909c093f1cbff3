/*
 * Records the exhaust fan switch state and restarts a 500 ms delay. Only the last state within
 * that window reaches the device.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.SwitchChangeListener;

class ExhaustFanSwitchListener implements SwitchChangeListener{
    final ExhaustFanView owner;

    ExhaustFanSwitchListener(ExhaustFanView owner) {
        this.owner = owner;
    }

    @Override
    public void onSwitchChanged(boolean on) {
        owner.on = on;
        owner.handler.removeMessages(0);
        owner.handler.sendEmptyMessageDelayed(0, 500);
    }
}
