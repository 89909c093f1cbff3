/*
 * Completes the register-and-login flow. The progress is always dismissed and the reply is logged.
 * On 10000 it merges basic fields into the stored user, saves it, opens GetConfActivity and
 * finishes with RESULT_OK, while any other code only shows a toast.
 */
package com.telvorix.phone.binding.activity;

import android.app.Activity;
import android.util.Log;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.main.activity.GetConfActivity;
import com.telvorix.user.service.User;

class UserDetailCallback implements NetCallbackService {
	final NewUserRegisterActivity activity;

	UserDetailCallback(NewUserRegisterActivity props) {
		activity = props;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		activity.dismissProgress();
		Log.d("ret", "data " + result.getExtra() + " code " + result.getCode() + " msg " + result.getMessage());
		switch (result.getCode()) {
		case 10000:
			// 保存用户信息
			User user = activity.userService.getUser();
			User.applyBasicFields(user, result.getExtra());
			activity.userService.saveUser();

			activity.openActivity(GetConfActivity.class);
			// setResult must come before finish for the caller to receive RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		default:
			activity.showInfoToast("获取用户详情失败");
			break;
		}
	}
}
