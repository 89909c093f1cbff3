/*
 * Opens the mode or speed picker, depending on which text view was tapped.
 */
package com.valtalin.control.core.view;

import android.view.View;

class VentilationClickListener implements View.OnClickListener {

    final VentilationView owner;

    VentilationClickListener(VentilationView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view by id against modeText and speedText; taps on other views do
        // nothing.
        if (v.getId() == owner.modeText.getId()) {
            owner.showModeList();
        } else if (v.getId() == owner.speedText.getId()) {
            //只有手动下才能操作风速
            if(owner.mode.getValue()!=0) {
                owner.showSpeedList();
            }
        }
    }
}
