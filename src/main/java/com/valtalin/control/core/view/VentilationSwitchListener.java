/*
 * Handles the bypass switch by flipping the owner's stored state and sending it to the device.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.SwitchChangeListener;

class VentilationSwitchListener implements SwitchChangeListener {
    final VentilationView owner;

    VentilationSwitchListener(VentilationView owner) {
        this.owner = owner;
    }

    /**
     * 旁通切换
     */
    @Override
    public void onSwitchChanged(boolean on) {
        // The stored flag is inverted regardless of the on argument, and the result is sent as the
        // bypass state.
        owner.switchOn = !owner.switchOn;
        owner.device.setBypass(owner.switchOn);
    }

}
