/*
 * One item listener serves both picker popups, and owner.pickerKind tells which list is showing: 0
 * for modes, 1 for speeds. A newly chosen item is stored on the owner, sent to the device and
 * redrawn.
 */
package com.valtalin.control.core.view;

import android.view.View;
import android.widget.AdapterView;

import com.valtalin.control.core.device.ModeOption;
import com.valtalin.control.core.device.FanSpeed;

class VentilationItemClickListener implements AdapterView.OnItemClickListener {
    final VentilationView owner;

    VentilationItemClickListener(VentilationView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (owner.pickerKind == 0) {
            owner.dismissPopup();
            // The position indexes getModes directly, because showModeList builds the popup texts
            // in that same order.
            ModeOption m = (ModeOption) owner.device.getModes().get(position);
            // Choosing the current option only closes the popup; nothing is sent and there is no
            // refresh.
            if (m.equals(owner.mode)) {
                return;
            }
            owner.mode = m;
            owner.device.setMode(owner.mode);
        } else if (owner.pickerKind == 1) {
            owner.dismissPopup();
            FanSpeed m = (FanSpeed) owner.device.getSpeeds().get(position);
            if (m.equals(owner.speed)) {
                return;
            }
            owner.speed = m;
            owner.device.setSpeed(owner.speed);
        }
        // Reached only after a new mode or speed has been sent.
        owner.refresh();
    }
}
