/*
 * Handles the reply to the password update started by PasswordVerifyCallback. It dismisses the
 * shared progress dialog; on code 10000 it then shows a toast and stores the new password on the
 * captured user, and any other code shows a retry toast.
 */
package com.telvorix.app.setting.view;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

class PasswordChangeCallback implements NetCallbackService {
	
	final PasswordVerifyCallback verifyCallback;

	PasswordChangeCallback(PasswordVerifyCallback verifyCallback) {
		this.verifyCallback = verifyCallback;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (verifyCallback.activity.progressDialog != null) {
			verifyCallback.activity.progressDialog.dismiss();
			verifyCallback.activity.progressDialog = null;
		}

		switch (result.getCode()) {
			case 10000:
				verifyCallback.activity.showWarningToast("密码修改成功.");
				verifyCallback.user.setPassword(verifyCallback.newPassword);
				break;
			default:
				verifyCallback.activity.showInfoToast("修改密码失败，请重新尝试");
				break;
		}
	}
}
