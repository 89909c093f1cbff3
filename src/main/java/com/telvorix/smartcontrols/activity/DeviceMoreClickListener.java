/*
 * Handles the more button on a device group header by opening the owning room's scene in
 * SmartControlsActivity.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.Room;

class DeviceMoreClickListener implements View.OnClickListener {

    final SmartControlsActivity activity;

    DeviceMoreClickListener(SmartControlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is the group's first device, set by setMoreTag in refreshDeviceViews; a null
        // owner makes openScene do nothing.
        ControlDevice control = (ControlDevice) v.getTag();
        Room _room = control.getOwner();
        activity.openScene(_room);
    }

}
