/*
 * Turns the SMS-code reply into a toast on SubmitRegisterActivity, with its own message for codes
 * 0, 10000, 10018 and 10021 and a generic one for the rest. Unlike RegisterSmsCallback, it changes
 * no views.
 */
package com.telvorix.main.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

class SubmitRegisterSmsCallback implements NetCallbackService {

	final SubmitRegisterActivity activity;

	SubmitRegisterSmsCallback(SubmitRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (result.getCode() == 0) {
			activity.showInfoToast("连接服务器失败，请检查网络连接是否正常");
		} else if (result.getCode() == 10000) {
			activity.showWarningToast("验证码即将发送至指定手机");
		} else if (result.getCode() == 10018) {
			activity.showInfoToast("号码已经被注册");
		} else if (result.getCode() == 10021) {
			activity.showInfoToast("禁止频繁获取验证码");
		} else {
			activity.showInfoToast("获取验证码失败");
		}
	}

}
