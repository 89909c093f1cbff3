/*
 * Long-pressing a device row opens the device menu for that device.
 */
package com.telvorix.device.manage.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valtalin.control.core.settings.DeviceConfig;

class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final DeviceManageActivity activity;

    DeviceItemLongClickListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // 长点击事件就是弹出菜单操作
        DeviceManageActivity.callShowDeviceMenu(activity, (DeviceConfig) activity.houseManageService.getCurrentSession().getDeviceManager().getDevices().get(position));
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
