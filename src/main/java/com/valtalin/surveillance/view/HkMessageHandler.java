/*
 * Delivers camera login results on the looper it was built with. Message 0 becomes onLoginFailed
 * and message 1 becomes onLoginSuccess on the owner's LoginCallback.
 */
package com.valtalin.surveillance.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HkMessageHandler extends Handler {
    final HkVisionSurfaceView owner;

    HkMessageHandler(HkVisionSurfaceView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The login error code is not carried, so the callback gets a fixed failure text. With no
        // callback set, both messages are dropped.
        if (msg.what == 0) {
            if(owner.listener != null) {
                owner.listener.onLoginFailed("登录摄像头失败");
            }
        } else if (msg.what == 1) {
            if(owner.listener != null) {
                owner.listener.onLoginSuccess();
            }
        }

    }
}
