/*
 * Carries out the operation popup's buttons on whichever device the activity last stored in
 * selectedDevice. Reordering calls go to the current session's status queue, deletion goes to its
 * common device list, and execution goes through the item view stored in contentView. Both fields
 * must be set before any button is handled. Cancel leaves everything unchanged.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

import com.valtalin.control.core.device.SceneDevice;
import com.valtalin.control.profile.BatchScene;
import com.telvorix.smartcontrols.dialogs.OperationListener;
import com.telvorix.smartcontrols.items.ApItemView;
import com.telvorix.smartcontrols.items.DeviceItemView;

class DefinedSceneModeActionListener implements OperationListener {

    /**
     * 外部类引用
     */
    final DefinedSceneModeActivity activity;

    DefinedSceneModeActionListener(DefinedSceneModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom(View view) {
        activity.houseService.getCurrentSession().getStatusQueue().moveToBottom(activity.selectedDevice);
    }

    @Override
    public void onCancel(View view) {
        // do nothing
    }

    @Override
    public void onDelete(View view) {
        // A default batch scene is refused with a toast. Every other selected device, of any type,
        // is passed to removeDevice.
        if (activity.selectedDevice instanceof BatchScene && ((BatchScene) activity.selectedDevice).isOriginal()) {
            activity.showInfoToast("默认情景模式不可删除");
        } else {
            activity.houseService.getCurrentSession().getCommonDevices().removeDevice(activity.selectedDevice);
        }
    }

    @Override
    public void onExecute(View view) {
        // BatchScene is checked first, so a device of both kinds runs through DeviceItemView. Each
        // cast assumes contentView is the matching row view type. A device of neither type is
        // ignored.
        if (activity.selectedDevice instanceof BatchScene) {
            ((DeviceItemView) activity.contentView).execute();
        } else if (activity.selectedDevice instanceof SceneDevice) {
            ((ApItemView) activity.contentView).execute();
        }
    }

    @Override
    public void onNext(View view) {
        activity.houseService.getCurrentSession().getStatusQueue().moveDown(activity.selectedDevice);
    }

    @Override
    public void onTop(View view) {
        activity.houseService.getCurrentSession().getStatusQueue().moveToTop(activity.selectedDevice);
    }

    @Override
    public void onUp(View view) {
        activity.houseService.getCurrentSession().getStatusQueue().moveUp(activity.selectedDevice);
    }

}
