/*
 * Starts a save by checking the activity's stored password with userService;
 * PasswordVerifyCallback updates the nickname only if that check succeeds.
 */
package com.valtalin.ui.userinfo.activity;

import android.view.View;

/**
 * 昵称信息保存按钮点击监听
 */
class NickNameSaveClickListener implements View.OnClickListener {

    final UpdateUserNickNameActivity activity;

    NickNameSaveClickListener(UpdateUserNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.userService.verifyPassword(activity.password,
            new PasswordVerifyCallback(this));
    }
}
