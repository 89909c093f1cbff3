/*
 * Ends the phone-change flow after the user record has been requested again. It closes the
 * progress dialog. On code 10000 it copies the returned fields into the cached user and saves it.
 * It then opens GetConfActivity whatever the result.
 */
package com.telvorix.phone.binding.activity;

import android.content.Intent;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.main.activity.GetConfActivity;
import com.telvorix.user.service.User;

/**
 * 获取用户信息回调
 * 
 * 
 */
class UserRefreshCallback implements NetCallbackService {

	final PhoneUpdateCallback	owner;

	UserRefreshCallback(final PhoneUpdateCallback phoneUpdateCallback) {
		this.owner = phoneUpdateCallback;
	}

	@Override
	public void onNetResult(ResultInfo resultinfo) {
		if (owner.target.activity.progressDialog != null) {
			owner.target.activity.progressDialog.dismiss();
			owner.target.activity.progressDialog = null;
		}
		final int code = resultinfo.getCode();
		switch (code) {
		case 10000:
			// 获取成功，更新并保存用户信息
			final User user = owner.target.activity.userService.getUser();
			// The extra string carries the fetched user data, which applyBasicFields writes into
			// the cached user object.
			final String extra = resultinfo.getExtra();
			// The user is updated from the extra before saveUser, so the saved state includes
			// the refreshed fields.
			User.applyBasicFields(user, extra);
			owner.target.activity.userService.saveUser();
			break;

		default:
			break;
		}
		// Navigation happens for every code, so after a failed refresh the screen still moves on
		// and the old cached user is kept.
		final Intent intent = new Intent(owner.target.activity, GetConfActivity.class);
		owner.target.activity.startActivity(intent);
	}

}
