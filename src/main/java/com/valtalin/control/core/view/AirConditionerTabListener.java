/*
 * Handles clicks on the air conditioner's tab buttons. A click on a new tab updates the owner's
 * progress bar and directionValue, then fills the slide area with that tab's controls:
 * temperature, mode and fan tabs each build a fresh button group from their icons, while the power
 * tab shows the owner's existing switch.
 */
package com.valtalin.control.core.view;

import android.view.View;

import com.bratelio.vanke.sunan.mobile.R;

class AirConditionerTabListener implements View.OnClickListener {

    final AirConditionerView owner;

    AirConditionerTabListener(AirConditionerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        // Reselecting the current tab does nothing. Tag picks the tab: 0 temperature, 1 mode, 2
        // fan, 3 power.
        if (owner.directionValue != tag) {
            owner.progressBar.setShowNumber(tag);
            // AirConditionerClickListener reads this value on every option tap to decide whether a
            // button's tag means temperature, mode or fan level.
            owner.directionValue = tag;
            if (tag == 0) {
                owner.addSlideView(owner.createButtonGroup(new int[]{R.mipmap.ac_temp_plus, R.mipmap.ac_temp_minus}));
            } else if (tag == 1) {
                owner.addSlideView(owner.createButtonGroup(new int[]{R.mipmap.ac_mode_icon02, R.mipmap.ac_mode_icon01, R.mipmap.ac_mode_icon04, R.mipmap.ac_mode_icon03}));
            } else if (tag == 2) {
                owner.addSlideView(owner.createButtonGroup(new int[]{R.mipmap.ac_fan_icon03, R.mipmap.ac_fan_icon02, R.mipmap.ac_fan_icon01}));
            } else if (tag == 3) {
                // The power tab reuses slideSwitch instead of building new buttons.
                owner.addSlideView(owner.slideSwitch);
            }
        }
    }
}
