/*
 * Forwards the on or off state of a light's switch to that light's device.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.SwitchChangeListener;

/**
 * 灯单独的事件
 */
class LightItemSwitchListener implements SwitchChangeListener {
    final LightItemView owner;

    LightItemSwitchListener(LightItemView owner) {
        this.owner = owner;
    }

    /**
     * 灯的开关
     *
     * @param isOpen
     */
    @Override
    public void onSwitchChanged(boolean isOpen) {
        // Reads owner.device at click time, so a row rebound with setDevice sends to the new
        // light.
        owner.device.setPower(isOpen);
    }

}
