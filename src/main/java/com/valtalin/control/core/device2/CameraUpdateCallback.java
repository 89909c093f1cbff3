/*
 * Sends camera update results as ControlFlags events on the default EventBus with FLAG_UPDATE and
 * the handler's container type, while the parent class parses the server reply and decides between
 * notifySuccess and onError.
 */
package com.valtalin.control.core.device2;

import android.text.TextUtils;

import com.valtalin.control.core.event.ControlFlags;

/**
 * Update variant: operation code 4, with the same reply parsing.
 */
class CameraUpdateCallback extends CameraRemoveCallback {
    final CameraDeviceHandler handler3;

    public CameraUpdateCallback(CameraDeviceHandler cameraHandler) {
        super(cameraHandler);
        handler3 = cameraHandler;
    }

    @Override
    public void notifySuccess() {
        // The first argument is the status, 1 here and 0 in onError.
        ControlFlags flags = new ControlFlags(
                1, "摄像机更新成功", ControlFlags.FLAG_UPDATE, handler3.getContainerType());
        de.greenrobot.event.EventBus.getDefault().post(flags);
    }

    @Override
    protected void onError(String err) {
        String msg;

        // A null or empty error code gives the shorter text without a reason.
        if (!TextUtils.isEmpty(err)) {
            msg = "摄像机更新失败。错误原因:" + err;
        } else {
            msg = "摄像机更新失败。";
        }
        ControlFlags flags = new ControlFlags(
                0, msg, ControlFlags.FLAG_UPDATE, handler3.getContainerType());
        de.greenrobot.event.EventBus.getDefault().post(flags);
    }
}
