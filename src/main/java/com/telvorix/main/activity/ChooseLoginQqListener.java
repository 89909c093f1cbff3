/*
 * Handles the second stage of QQ login, after the profile request: it stores the token's open id,
 * the profile nickname and the "QQ" SNS type on the user service's User, then asks the service to
 * log in again, with the result going to ChooseLoginQqLoginCallback. Cancel and error close the
 * activity's progress dialog, and error also shows a toast.
 */
package com.telvorix.main.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.telvorix.user.service.User;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ChooseLoginQqListener implements IUiListener {

	final ChooseLoginActivity activity;

	public ChooseLoginQqListener(ChooseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		this.activity.progressDialog.cancel();
	}

	@Override
	public void onError(UiError uiError) {
		this.activity.progressDialog.cancel();
		activity.showInfoToast("获取用户信息失败");
	}

	@Override
	public void onComplete(Object response) {
		String userOpenId = this.activity.tencentConnect.getQQToken().getOpenId();
		// If the response has no nickname key, the empty default is kept and the login still goes
		// ahead.
		String nickName = "";
		try {
			nickName = ((JSONObject) response).getString("nickname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Open id, nickname and SNS type are saved before relogin, so they stay stored even if the
		// login fails.
		User user = activity.userService.getUser();
		user.setOpenId(userOpenId);
		user.setNickName(nickName);
		user.setSnsType("QQ");
		activity.userService.saveUser();
		activity.userService.reloginUser(user,
				new ChooseLoginQqLoginCallback(this));
	}
}
