/*
 * Turns a curtain row's action into commands on every switch in the group whose control name
 * matches.
 */
package com.valtalin.control.core.view;

import com.valtalin.control.core.device.TimedSwitch;

class CurtainActionHandler implements CurtainActionListener {
    final CurtainGroupView owner;

    CurtainActionHandler(CurtainGroupView owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(String controlName, int action) {
        // A null control name is ignored.
        if (controlName != null) {
            // The loop does not break, so each switch with the same control name receives the
            // action.
            for (int i = 0; i < owner.device.getDevices().size(); i++) {
                TimedSwitch item = (TimedSwitch) owner.device.getDevices().get(i);
                if (controlName.equals(item.getControlName())) {
                    // Open powers the switch on, close powers it off, stop pauses it, and any
                    // other code is ignored.
                    switch (action) {
                        case CurtainItemView.ACTION_OPEN:
                            item.setPower(true);
                            break;
                        case CurtainItemView.ACTION_STOP:
                            item.pause();
                            break;
                        case CurtainItemView.ACTION_CLOSE:
                            item.setPower(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
