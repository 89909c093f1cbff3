/*
 * Turns the registration reply code into a toast. Codes 0, 10000 and 10017 each get their own
 * message, any other code gets a generic failure, and the screen stays open in every case.
 */
package com.telvorix.main.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

class SubmitRegisterCallback implements NetCallbackService {

	final SubmitRegisterActivity activity;

	SubmitRegisterCallback(SubmitRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (result.getCode() == 0) {
			activity.showInfoToast("连接服务器失败，请检查网络连接是否正常");
		} else if (result.getCode() == 10000) {
			activity.showWarningToast("注册成功");
		} else if (result.getCode() == 10017) {
			activity.showInfoToast("验证码错误或已过期，请重新获取");
		} else {
			activity.showInfoToast("注册失败");
		}
	}
}
