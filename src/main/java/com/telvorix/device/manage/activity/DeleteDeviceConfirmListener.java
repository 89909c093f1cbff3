/*
 * Handles the delete-camera prompt on the device list. onCancel is the branch that deletes, and
 * onConfirm only closes.
 */
package com.telvorix.device.manage.activity;

import com.valtalin.control.core.device.camera.Camera2;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class DeleteDeviceConfirmListener implements DialogClickListener {

    final DeviceManageActivity activity;

    final Camera2 camera;

    DeleteDeviceConfirmListener(DeviceManageActivity activity, Camera2 camera) {
        this.activity = activity;
        this.camera = camera;
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
        // The deleting dialog is shown before the remove request is sent. This listener never
        // hides it.
        activity.showDeletingDialog();
        activity.houseManageService.getCurrentSession().getDeviceManager().requestRemove(camera);
    }

    @Override
    public void onConfirm(MessageDialog dialog) {
        dialog.dismiss();
    }

}
