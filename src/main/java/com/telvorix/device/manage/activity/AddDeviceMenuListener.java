/*
 * Routes taps in the add-device popup menu. The popup is dismissed first, and then the tapped row
 * picks which add flow opens on the owning activity.
 */
package com.telvorix.device.manage.activity;

import android.widget.PopupWindow;
import android.widget.Toast;

import com.telvorix.base.widget.ItemClickListener;

class AddDeviceMenuListener implements ItemClickListener {

    final DeviceManageActivity activity;

    AddDeviceMenuListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopupWindow popupWindow, int position) {
        popupWindow.dismiss();
        // Positions 0 to 2 open the scanning, intranet search and manual entry screens. Position 3
        // only shows a short toast, and any other position just closes the menu.
        if (position == 0) {
            activity.openActivity(ScanningActivity.class);
        } else if (position == 1) {
            activity.openActivity(IntranetSearchActivity.class);
        } else if (position == 2) {
            activity.openActivity(AddManuallyActivity.class);
        } else if (position == 3) {
            Toast.makeText(activity, "添加红外设备", Toast.LENGTH_SHORT).show();
        }
    }

}
