/*
 * Handles the reset-password reply. The submit button is re-enabled whatever the result. On
 * success the cached user gets the phone as both phone and user name and an empty password, then
 * is saved. Message 0 is sent to LoginRedirectHandler, which opens login after 2000 ms.
 */
package com.valtalin.ui.userinfo.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;
import com.telvorix.user.service.User;

/**
 * 修改密码回调
 */
class ResetPasswordCallback implements NetCallbackService {

    final UpdateFindPasswordActivity activity;

    final String phone;

    ResetPasswordCallback(UpdateFindPasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onNetResult(ResultInfo info) {
        // Re-enabling before the switch lets the user submit again after a failure.
        activity.submitButton.setEnabled(true);

        switch (info.getCode()) {
        case ApiConstants.CODE_SUCCESS:
            activity.showInfoToast("重置密码成功");
            User user = activity.userService.getUser();
            user.setPhone(phone);
            user.setUserName(phone);
            user.setPassword("");
            activity.userService.saveUser();
            // What 0 is the only message LoginRedirectHandler acts on.
            activity.uiHandler.sendEmptyMessageDelayed(0, 2000);
            break;
        default:
            activity.showErrorToast("找回密码失败.");
            break;
        }
    }
}
