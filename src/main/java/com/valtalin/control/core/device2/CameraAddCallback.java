/*
 * Reports the result of a camera add request on the EventBus. It reuses the inherited
 * Success/ErrorCode parsing and replaces only the two outcome messages, so they carry FLAG_ADD
 * instead of FLAG_REMOVE.
 */
package com.valtalin.control.core.device2;

import android.text.TextUtils;

import com.valtalin.control.core.event.ControlFlags;

class CameraAddCallback extends CameraRemoveCallback {
    final CameraDeviceHandler handler2;

    public CameraAddCallback(CameraDeviceHandler cameraHandler) {
        super(cameraHandler);
        handler2 = cameraHandler;
    }

    @Override
    public void notifySuccess() {
        ControlFlags flags = new ControlFlags(
                1, "摄像机添加成功", ControlFlags.FLAG_ADD, handler2.getContainerType());
        de.greenrobot.event.EventBus.getDefault().post(flags);
    }

    /**
     * A null or empty error gets the bare failure text; otherwise the reason is appended after the
     * colon.
     */
    @Override
    protected void onError(String err) {
        String msg;

        if (!TextUtils.isEmpty(err)) {
            msg = "摄像机添加失败。错误原因:" + err;
        } else {
            msg = "摄像机添加失败。";
        }
        ControlFlags flags = new ControlFlags(
                0, msg, ControlFlags.FLAG_ADD, handler2.getContainerType());
        de.greenrobot.event.EventBus.getDefault().post(flags);
    }
}
