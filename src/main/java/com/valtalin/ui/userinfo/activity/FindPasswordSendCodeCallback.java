/*
 * Handles the server reply to a send-code request on the find-password screen. The loading dialog
 * is closed first, whatever the result. On success any running countdown is detached and replaced
 * by a fresh 120-second one bound to the activity's sessionListener, then
 * UpdateFindPasswordActivity opens with the mobile number. Code 10019 and all other codes only
 * show an error toast.
 */
package com.valtalin.ui.userinfo.activity;

import android.content.Intent;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;
import com.telvorix.user.service.CountdownTask;

/**
 * 获取验证码回调
 */
class FindPasswordSendCodeCallback implements NetCallbackService {

    final FindPasswordActivity activity;

    final String mobile;

    FindPasswordSendCodeCallback(FindPasswordActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onNetResult(ResultInfo info) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        switch (info.getCode()) {
        case ApiConstants.CODE_SUCCESS:
            // Detaching sessionListener from the previous countdown stops that countdown from
            // calling the listener once the new one is running.
            if (activity.sessionManager != null) {
                activity.sessionManager.removeListener(activity.sessionListener);
                activity.sessionManager = null;
            }
            activity.sessionManager = CountdownTask.start(120);
            activity.sessionManager.addListener(activity.sessionListener);

            Intent intent = new Intent(activity, UpdateFindPasswordActivity.class);
            intent.putExtra("mobile", mobile);
            activity.startActivity(intent);
            break;
        case 10019:
            // The match ignores case, and a 10019 with any other message gets the generic failure
            // toast.
            if ("None exsising information".equalsIgnoreCase(info.getMessage())) {
                activity.showErrorToast("手机号并未注册，请确认后重试");
            } else {
                activity.showErrorToast("获取验证码失败，请再次尝试.");
            }

            break;
        default:
            activity.showErrorToast("获取验证码失败，请再次尝试.");
            break;
        }
    }
}
