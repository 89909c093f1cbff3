/*
 * Turns the server's reply to a camera remove request into a ControlFlags event. onSuccess reads
 * the Success flag and routes to notifySuccess or onError, and each of these posts a status with
 * FLAG_REMOVE and the camera container type.
 */
package com.valtalin.control.core.device2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.control.core.event.ControlFlags;

class CameraRemoveCallback extends ResponseHandler {
    final CameraDeviceHandler handler;

    public CameraRemoveCallback(CameraDeviceHandler cameraHandler) {
        super();
        handler = cameraHandler;
    }

    public void notifySuccess() {
        ControlFlags flags = new ControlFlags(
                1, "摄像机移除成功", ControlFlags.FLAG_REMOVE, handler.getContainerType());
        de.greenrobot.event.EventBus.getDefault().post(flags);
    }

    @Override
    protected void onError(String err) {
        String msg;

        if (!TextUtils.isEmpty(err)) {
            msg = "摄像机移除失败。错误原因:" + err;
        } else {
            msg = "摄像机移除失败。";
        }
        ControlFlags flags = new ControlFlags(
                0, msg, ControlFlags.FLAG_REMOVE, handler.getContainerType());
        de.greenrobot.event.EventBus.getDefault().post(flags);

    }

    @Override
    protected void onSuccess(JSONObject jsonObject) throws JSONException {
        // A reply without Success throws JSONException, which the base onResponse passes to
        // onError with the exception's message.
        boolean success = jsonObject.getInt("Success") == 1;
        if (success) {
            notifySuccess();
        } else {
            // err stays null when ErrorCode is missing, which gives the failure text without a
            // reason.
            String err = null;
            if (jsonObject.has("ErrorCode")) {
                err = jsonObject.getString("ErrorCode");
            }
            onError(err);
        }
    }
}
