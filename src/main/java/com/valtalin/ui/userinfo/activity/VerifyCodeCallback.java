/*
 * Handles the reply to a resend-code request on UpdateFindPasswordActivity. The loading dialog is
 * closed and dropped. On success the 120-second countdown restarts with the activity's
 * sessionListener and a toast says the code was sent. Any other code shows a failure toast.
 */
package com.valtalin.ui.userinfo.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;
import com.telvorix.user.service.CountdownTask;

/**
 * 验证码回调
 */
class VerifyCodeCallback implements NetCallbackService {

    final UpdateFindPasswordActivity activity;

    VerifyCodeCallback(UpdateFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetResult(ResultInfo info) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        switch (info.getCode()) {
        case ApiConstants.CODE_SUCCESS:
            // The old countdown is detached before the new one starts, so it stops updating the
            // button; after onFinished has run, sessionManager is already null.
            if (activity.sessionManager != null) {
                activity.sessionManager.removeListener(activity.sessionListener);
            }
            activity.sessionManager = CountdownTask.start(120);
            activity.sessionManager.addListener(activity.sessionListener);
            activity.showInfoToast("验证码已发送，请注意查收.");
            break;
        default:
            activity.showErrorToast("获取验证码失败，请重新获取.");
            break;
        }
    }
}
