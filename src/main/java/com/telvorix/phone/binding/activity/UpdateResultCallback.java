/*
 * Turns the reply to a profile update on the submit screen into user feedback. 10000 shows a
 * refresh dialog and fetches the user by ID, and RefreshUserCallback completes the flow. Codes
 * 10118, 10218, 10018 and 10017 choose a toast by searching the server message for fixed phrases,
 * and any other code shows a failure toast.
 */
package com.telvorix.phone.binding.activity;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class UpdateResultCallback implements NetCallbackService {
	final UpdateRegisterSubmitActivity activity;

	UpdateResultCallback(UpdateRegisterSubmitActivity props) {
		activity = props;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		switch (result.getCode()) {
		case 10000:
			activity.progressDialog = DialogUtil.showProgressDialog(activity,
					null, "正在刷新用户信息...");
			User user = activity.userService.getUser();
			// 获取用户详情
			activity.userBeanService.fetchUserByName(String.valueOf(user.getUserId()),
					new RefreshUserCallback(this));

			break;
		case 10118:
			String msg = result.getMessage();
			if (msg.indexOf("username exsisted") >= 0) {
				activity.showInfoToast("用户名已被他人使用");
            } else {
				activity.showInfoToast("修改失败");
			}
			break;
		case 10218:
			String info = result.getMessage();
			if (info.indexOf("mobile exsisted") != -1) {
				activity.showInfoToast("手机号码已被使用");
			} else {
				activity.showInfoToast("修改失败");
			}
			break;
		case 10018:
			String text = result.getMessage();
			// The phrases are tested in order, and the first one found picks the toast. For
			// example, a message containing "mobile exsisting" skips the username branch and shows
			// the same-phone toast.
			if (text.indexOf("username exsisting") >= 0) {
				activity.showInfoToast("被修改的用户名与之前相同");
			} else if (text.indexOf("mobile exsisting") >= 0) {
				activity.showInfoToast("被修改的手机号与之前相同");
			}else if (text.indexOf("mobile or username exsisted") >= 0) {	
                activity.showInfoToast("被修改的手机号已存在");				
			}else {
				activity.showInfoToast("修改失败");
			}
			break;
		case 10017:
			String text1 = result.getMessage();
			if (text1.indexOf("mobile number is not consistent") >= 0) {
				activity.showInfoToast("验证码错误或已过期，请重新获取");
			} else {
				activity.showInfoToast("修改失败");
			}
			break;
		default:
			activity.showInfoToast("注册失败");
			break;
		}
	}
}
