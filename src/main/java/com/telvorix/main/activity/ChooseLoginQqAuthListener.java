/*
 * Receives the QQ authorization result for ChooseLoginActivity. Cancel and error close the
 * activity's progress dialog, and completion starts a user-info request whose reply goes to
 * ChooseLoginQqListener.
 */
package com.telvorix.main.activity;

import org.json.JSONObject;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ChooseLoginQqAuthListener implements IUiListener {

	final ChooseLoginActivity activity;

	ChooseLoginQqAuthListener(ChooseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.progressDialog.cancel();
	}

	@Override
	public void onError(UiError uiError) {
		activity.showInfoToast("登录失败，请重新登录");
		activity.progressDialog.cancel();
	}

	@Override
	public void onComplete(Object response) {
		startQqLogin((JSONObject) response);
	}

	protected void startQqLogin(JSONObject values) {
		// UserInfo is built from the token held by tencentConnect, so authorization must have
		// stored it there first; the values argument is not read.
		activity.tencentShare = new UserInfo(activity,
				activity.tencentConnect.getQQToken());
		activity.tencentShare.getUserInfo(
				new ChooseLoginQqListener(activity));

	}

}
