/*
 * Applies the air-conditioner power toggle: updates owner.powerOn, the screen background, the
 * power tab and the device.
 */
package com.valtalin.control.core.view;

import com.telvorix.base.widget.ToggleListener;

class AirConditionerModeListener implements ToggleListener {
    final AirConditionerView owner;

    AirConditionerModeListener(AirConditionerView owner) {
        this.owner = owner;
    }

    @Override
    public void onToggled(boolean on) {
        // A toggle to the state already held does nothing, so no duplicate setPower is sent.
        if (owner.powerOn != on) {
            owner.powerOn = on;
            if (owner.powerOn) {
                owner.animateMode(AirConditionerView.screenBackgrounds[owner.modeIndex]);
            } else {
                owner.animateMode(AirConditionerView.screenBackground);
            }
            // Index 0 is off and 1 is on, into powerIcons and powerLabels. Button group child 3 is
            // the power tab.
            int index = 0;
            if (on) {
                index = 1;
            }
            owner.buttonGroup.setChildDrawable(3, AirConditionerView.powerIcons[index], AirConditionerView.powerLabels[index]);
            owner.device.setPower(owner.powerOn);
        }
    }
}
