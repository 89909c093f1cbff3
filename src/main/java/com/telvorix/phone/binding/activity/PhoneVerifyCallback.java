/*
 * Handles the password check that comes before a phone change. On 10000 it replaces the SMS
 * countdown, shows a new progress dialog and requests a code for the entered phone, and
 * PhoneRegisterCallback receives that reply. On 10017 or 20003 it focuses and marks the password
 * field and closes the confirm dialog. Other codes only dismiss the dialog.
 */
package com.telvorix.phone.binding.activity;

import android.app.ProgressDialog;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.CountdownTask;
import com.telvorix.user.service.User;

class PhoneVerifyCallback implements NetCallbackService {
	final UpdateUserPhoneActivity activity;

	PhoneVerifyCallback(UpdateUserPhoneActivity props) {
		activity = props;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		switch (result.getCode()) {
		case 10000:
			// The listener is removed from the earlier task, so that task no longer notifies it.
			if (activity.smsManager != null) {
				activity.smsManager.removeListener(activity.smsListener);
			}
			// The countdown starts before the code request is sent, so it runs whatever
			// PhoneRegisterCallback later receives.
			activity.smsManager = CountdownTask.start(UpdateUserPhoneActivity.SMS_COUNTDOWN);
			activity.smsManager.addListener(activity.smsListener);
			activity.progressDialog = ProgressDialog.show(activity, "提示",
					"正在拉取验证码...");
			String phoneNum = activity.newPhoneInput.getText().toString().trim();
			User user = new User();
			user.setPhone(phoneNum);
			activity.userService.requestRegisterCode(user,
					new PhoneRegisterCallback(this));
			break;
		case 10017:
			activity.showInfoToast("请输入密码");
			activity.passwordInput.requestFocus();
			activity.passwordInput.setSelected(true);
			if (activity.confirmDialog != null) {
				activity.confirmDialog.dismiss();
			}
			break;
		case 20003:
			activity.showInfoToast("密码输入错误");
			activity.passwordInput.requestFocus();
			activity.passwordInput.setSelected(true);
			if (activity.confirmDialog != null) {
				activity.confirmDialog.dismiss();
			}
			break;
		}
	}
}
