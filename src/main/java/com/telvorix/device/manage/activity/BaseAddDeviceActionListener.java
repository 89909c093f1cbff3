/*
 * Title bar callback for the add-device screens: open runs the screen's extra action, close
 * finishes the screen, and select does nothing.
 */
package com.telvorix.device.manage.activity;

import com.telvorix.base.widget.StateCallback;

class BaseAddDeviceActionListener implements StateCallback {

    final BaseAddDeviceActivity activity;

    BaseAddDeviceActionListener(BaseAddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.onExtraClick();
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect() {

    }
}
