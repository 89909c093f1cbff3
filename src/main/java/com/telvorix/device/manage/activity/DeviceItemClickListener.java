/*
 * Opens the settings screen for a tapped device row, passing the device's control name under the
 * "DEVICE_ID" key.
 */
package com.telvorix.device.manage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valtalin.control.core.settings.DeviceConfig;

/**
 * 设备界面设置.
 *
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceManageActivity activity;

    DeviceItemClickListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the activity's devices list, so that list must be in the same
        // order as the rows shown.
        DeviceConfig device = (DeviceConfig) activity.devices.get(position);

        Bundle bundle = new Bundle();
        String deviceId = device.getControlName();
        bundle.putString("DEVICE_ID", deviceId);
        activity.openActivity(DeviceSettingAvtivity.class, bundle);
    }
}
