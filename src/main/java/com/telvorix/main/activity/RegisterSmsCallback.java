/*
 * Reacts to the reply to a registration SMS-code request on RegisterActivity, picking a toast and
 * view change by result code. On 10000 it posts message what 0, carrying the phone number, to the
 * activity's handler two seconds later.
 */
package com.telvorix.main.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.bratelio.vanke.sunan.mobile.R;

class RegisterSmsCallback implements NetCallbackService {

	final RegisterActivity activity;

	RegisterSmsCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (result.getCode() == 0) {
			activity.showInfoToast("连接服务器失败，请检查网络连接是否正常");
		} else if (result.getCode() == 10000) {
			activity.showWarningToast("验证码即将发送至指定手机");
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = activity.phoneNumber;
			// phoneNumber is read now, so a change to it during the 2000 ms delay does not alter
			// the number sent on.
			activity.handler.sendMessageDelayed(msg, 2000);
		} else if (result.getCode() == 10018) {
			activity.showInfoToast("此号码已经被注册");
			activity.hintText.setTextColor(Color.RED);
			activity.hintText.setText(R.string.get_sm_code_remind_register);
			// For code 10018 the hint turns red and the login button appears, giving a way to log
			// in with this number.
			activity.loginButton.setVisibility(View.VISIBLE);
		} else if (result.getCode() == 10021) {
			activity.showInfoToast("禁止频繁获取验证码");
		} else {
			activity.showInfoToast("获取验证码失败");
		}
		// Placed after the chain, so the submit button is enabled after every reply.
		activity.submitButton.setEnabled(true);
	}
}
