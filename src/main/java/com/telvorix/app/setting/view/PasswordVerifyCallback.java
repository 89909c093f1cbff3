/*
 * Handles the reply to verifying the old password. Code 10000 opens a new progress dialog and
 * sends the new password, on a fresh User object, to updatePassword with a PasswordChangeCallback;
 * 20003 and any other code only show a toast.
 */
package com.telvorix.app.setting.view;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class PasswordVerifyCallback implements NetCallbackService {
	
	final ChangePasswordActivity activity;
	final String newPassword;
	final User user;

	PasswordVerifyCallback(ChangePasswordActivity activity, String newPassword, User user) {
		this.activity = activity;
		this.newPassword = newPassword;
		this.user = user;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		// Closing first matters, because code 10000 assigns a new dialog to the same field.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		switch (result.getCode()) {
			case 10000:
				activity.progressDialog = DialogUtil.showProgressDialog(activity, null, "正在修改密码...");
				User usr = new User();
				usr.setPassword(newPassword);
				activity.userService.updatePassword(usr, new PasswordChangeCallback(this));
				break;
			case 20003:
				activity.showInfoToast("密码输入错误，请重新检查");
				break;
			default:
				activity.showInfoToast("验证密码失败，请重新尝试.");
				break;
		} // end switch
	}
}
