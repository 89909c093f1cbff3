/*
 * Handles the new-user registration reply. Code 0 reports a connection failure, and 10000 confirms
 * and starts an automatic login with the same credentials, whose reply goes to LoginCallback.
 * 10017 asks for a new code, and any other code reports failure.
 */
package com.telvorix.phone.binding.activity;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class RegisterResultCallback implements NetCallbackService {
	final NewUserRegisterActivity activity;
	final User userInfo;

	RegisterResultCallback(NewUserRegisterActivity props, User ui) {
		activity = props;
		userInfo = ui;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (result.getCode() == 0) {
			activity.showInfoToast("连接服务器失败，请检查网络连接是否正常");
		} else if (result.getCode() == 10000) {
			activity.showWarningToast("注册成功");

			activity.progressDialog2 = DialogUtil.showProgressDialog(activity,
					null, "正在登录...");
			// The stored user is cleared before reloginUser is called, so the login does not start
			// from the previous record.
			activity.userService.clearUser();
			activity.userService.reloginUser(userInfo,
					new LoginCallback(activity, userInfo));

		} else if (result.getCode() == 10017) {
			activity.showInfoToast("验证码错误或已过期，请重新获取");

		} else {
			activity.showInfoToast("注册失败");
		}
	}
}
