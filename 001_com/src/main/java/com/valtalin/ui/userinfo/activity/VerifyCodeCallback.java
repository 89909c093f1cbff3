package com.valtalin.ui.userinfo.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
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
        // The field is cleared after dismissing, so this branch runs once per dialog.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        switch (info.getCode()) {
        case 10000:
            // Detach from the old countdown before replacing it. The listener then stays attached
            // to only one 120-second task.
            if (activity.smsCountdown != null) {
                activity.smsCountdown.removeListener(activity.sessionListener);
            }
            activity.smsCountdown = CountdownTask.start(120);
            activity.smsCountdown.addListener(activity.sessionListener);
            activity.showInfo("验证码已发送，请注意查收.");
            break;
        default:
            activity.showError("获取验证码失败，请重新获取.");
            break;
        }
    }
}
