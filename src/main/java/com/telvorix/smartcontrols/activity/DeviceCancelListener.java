package com.telvorix.smartcontrols.activity;

import android.content.DialogInterface;

import com.valtalin.control.core.device.command.DeviceAction;
import com.valtalin.control.profile.ControlProfile;

/**
 * On dialog cancel, the given command, taken out of the scene for editing, is put back and then the
 * scene's commands are shown again, in that order.
 */
class DeviceCancelListener implements DialogInterface.OnCancelListener {

    /**
     * 外部类引用
     */
    final SceneModeDetailsActivity activity;

    final ControlProfile scene;
    final DeviceAction device;

    DeviceCancelListener(SceneModeDetailsActivity activity, ControlProfile scene,
            DeviceAction device) {
        this.activity = activity;
        this.scene = scene;
        this.device = device;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.addCommand(scene, device);

        activity.showCommands(scene);
    }

}
