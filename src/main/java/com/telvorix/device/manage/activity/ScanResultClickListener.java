/*
 * Opens the manual add form for a tapped scan result, prefilled with its name and IP address, the
 * camera type label and port 8000.
 */
package com.telvorix.device.manage.activity;

import android.os.Bundle;
import android.view.View;

import com.valtalin.control.core.device.camera.ScanResult;
import com.telvorix.device.manage.view.DeviceItemView;

class ScanResultClickListener implements View.OnClickListener {

    final IntranetSearchActivity activity;

    ScanResultClickListener(IntranetSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeviceItemView item = (DeviceItemView) view;
        ScanResult result = item.getScanResult();
        // Results already marked as added do nothing, so a device can't be opened for adding a
        // second time from this list.
        if (!result.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("name", result.getDeviceName());
            bundle.putString("type", "摄像头");
            bundle.putString("ip", result.getIpAddress());
            bundle.putString("port", "8000");
            activity.openActivity(AddManuallyActivity.class, bundle);
        }
    }

}
