/*
 * Title bar callback for the device list: open shows the add-device menu, close finishes the
 * screen, and select does nothing.
 */
package com.telvorix.device.manage.activity;

import com.telvorix.base.widget.StateCallback;

class DeviceManageTitleListener implements StateCallback {

    final DeviceManageActivity activity;

    DeviceManageTitleListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.showAddMenu();
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect() {
    }

}
