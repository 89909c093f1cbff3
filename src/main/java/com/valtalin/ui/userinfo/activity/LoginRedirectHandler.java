/*
 * Handles message 0 by opening the login screen and finishing the reset-password activity;
 * ResetPasswordCallback sends that message two seconds after a successful reset.
 */
package com.valtalin.ui.userinfo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvorix.main.activity.GeneralLoginActivity;

/**
 * 重置密码后，自动跳转到登录页
 */
class LoginRedirectHandler extends Handler {

    final UpdateFindPasswordActivity activity;

    LoginRedirectHandler(UpdateFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            Intent intent = new Intent(activity, GeneralLoginActivity.class);
            // CLEAR_TOP removes the activities stacked above an existing login screen instead of
            // adding another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
