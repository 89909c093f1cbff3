/*
 * Title-bar callback for the quick-control screen: opening starts ControlDeviceManageActivity,
 * closing finishes SmartControlsActivity, and select is ignored.
 */
package com.telvorix.smartcontrols.activity;

import com.valtalin.control.manager.ui.activity.ControlDeviceManageActivity;
import com.telvorix.base.widget.StateCallback;

class SmartControlsCallback implements StateCallback {
    final SmartControlsActivity activity;

    SmartControlsCallback(SmartControlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.openActivity(ControlDeviceManageActivity.class);
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect() {

    }

}
