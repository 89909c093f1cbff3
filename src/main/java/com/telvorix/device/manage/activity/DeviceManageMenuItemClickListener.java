/*
 * Handles a per-camera menu. The dialog is closed first, then row 0 shows the camera's video and
 * row 1 asks to confirm deleting it.
 */
package com.telvorix.device.manage.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valtalin.control.core.device.camera.Camera2;
import com.telvorix.smartcontrols.dialogs.ListSelectDialog;

class DeviceManageMenuItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceManageActivity activity;

    final ListSelectDialog dialog;

    final Camera2 camera;

    DeviceManageMenuItemClickListener(DeviceManageActivity activity, ListSelectDialog dialog,
            Camera2 camera) {
        this.activity = activity;
        this.dialog = dialog;
        this.camera = camera;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        dialog.dismiss();
        // Any other position only closes the dialog. The camera acted on is the one passed in when
        // this listener was built; it is not read again from any list.
        switch (position) {
            case 0:
                DeviceManageActivity.callShowVideo(activity, camera);
                break;
            case 1:
                DeviceManageActivity.callConfirmDelete(activity, camera);
                break;
        }
    }

}
