/*
 * Handles the delete prompt on the device settings screen. onCancel deletes the camera, and
 * onConfirm only closes.
 */
package com.telvorix.device.manage.activity;

import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class DeviceSettingDeleteConfirmListener implements DialogClickListener {

    final DeviceSettingAvtivity activity;

    final Camera2 camera;

    DeviceSettingDeleteConfirmListener(DeviceSettingAvtivity activity, Camera2 camera) {
        this.activity = activity;
        this.camera = camera;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
        // The progress dialog is stored on the activity rather than held here, since this listener
        // has no later step that could close it. It is shown before the remove request goes out.
        activity.progressDialog = DialogUtil.showProgressDialog(activity, null,
                "正在删除");
        activity.houseManageService.getCurrentSession().getDeviceManager().requestRemove(camera);
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }

}
