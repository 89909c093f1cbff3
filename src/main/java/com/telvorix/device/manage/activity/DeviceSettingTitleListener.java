/*
 * Title bar callback for device settings: open shows the popup menu, close finishes the screen,
 * and select does nothing.
 */
package com.telvorix.device.manage.activity;

import com.telvorix.base.widget.StateCallback;

/**
 * 设备标题设置的点击事件
 *
 */
class DeviceSettingTitleListener implements StateCallback {

    final DeviceSettingAvtivity activity;

    DeviceSettingTitleListener(DeviceSettingAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.showPopupMenu();
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect() {
    }
}
