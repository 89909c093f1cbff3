/*
 * Handles the server reply to a phone-number change started by ConfirmChangeClickListener, and
 * reaches the activity through that listener. Any open progress dialog is closed first. On code
 * 10000 a new progress dialog opens and the user record is requested again, with
 * UserRefreshCallback taking over from there. Every other code ends in a toast chosen by the code
 * and by phrases in the reply message.
 */
package com.telvorix.phone.binding.activity;

import android.app.ProgressDialog;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

/**
 * 操作回调处理
 * 
 */
class PhoneUpdateCallback implements NetCallbackService {

	final ConfirmChangeClickListener	target;

	PhoneUpdateCallback(final ConfirmChangeClickListener activity) {
		this.target = activity;
	}

	@Override
	public void onNetResult(ResultInfo resultinfo) {
		final int code = resultinfo.getCode();
		final String message = resultinfo.getMessage();

		// Setting the field to null after dismissing lets the success branch store a new dialog,
		// which UserRefreshCallback closes later.
		if (target.activity.progressDialog != null) {
			target.activity.progressDialog.dismiss();
			target.activity.progressDialog = null;
		}

		switch (code) {
		case 10000:
			// 更新成功后，刷新用户信息
			target.activity.progressDialog = ProgressDialog.show(target.activity, "提示", "正在刷新用户信息...");
			// The cached user's numeric id, turned into a string, is the key passed to
			// fetchUserByName.
			User user = target.activity.userService.getUser();
			target.activity.userBeanService.fetchUserByName(String.valueOf(user.getUserId()), new UserRefreshCallback(this));
			break;
		// For these codes the toast text depends on which English phrase the message contains; if
		// none matches, the generic failure toast is shown.
		case 10017:
			// 若短信验证码不匹配，则提示验证码不存在或者过期
			if (message.indexOf("mobile number is not consistent") >= 0) {
				target.activity.showInfoToast("验证码错误或已过期，请重新获取");
			} else {
				target.activity.showInfoToast("修改失败");
			}
			break;
		case 10018:
			// 用户名或手机号与之前相同，或手机号已存在
			if (message.indexOf("username exsisting") >= 0) {
				target.activity.showInfoToast("被修改的用户名与之前相同");
			} else if (message.indexOf("mobile exsisting") >= 0) {
				target.activity.showInfoToast("被修改的手机号与之前相同");
			} else if (message.indexOf("mobile or username exsisted") >= 0) { // 被修改的手机号已存在
				target.activity.showInfoToast("被修改的手机号已存在");
			} else {
				target.activity.showInfoToast("修改失败");
			}
			break;
		case 10118:
			// 用户名已被他人使用
			if (message.indexOf("username exsisted") >= 0) {
				target.activity.showInfoToast("用户名已被他人使用");
			} else {
				target.activity.showInfoToast("修改失败");
			}
			break;
		case 10218:
			// 若条目重复，则提示手机号已经存在
			if (message.indexOf("mobile exsisted") != -1) {
				target.activity.showInfoToast("手机号码已被使用");
			} else {
				target.activity.showInfoToast("修改失败");
			}
			break;
		default:
			target.activity.showInfoToast("修改失败");
			break;
		}
	}
}
