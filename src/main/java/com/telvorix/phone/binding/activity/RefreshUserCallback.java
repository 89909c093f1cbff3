/*
 * Completes the profile update flow. It dismisses the submit activity's progress dialog, and on a
 * 10000 reply it merges the basic fields into the stored user and saves it. Then, for every code,
 * it opens GetConfActivity.
 */
package com.telvorix.phone.binding.activity;

import android.content.Intent;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.main.activity.GetConfActivity;
import com.telvorix.user.service.User;

class RefreshUserCallback implements NetCallbackService {
	final UpdateResultCallback parent;

	RefreshUserCallback(UpdateResultCallback props) {
		parent = props;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.dismiss();
			parent.activity.progressDialog = null;
		}

		switch (result.getCode()) {
		case 10000:
			User user = parent.activity.userService.getUser();
			User.applyBasicFields(user, result.getExtra());
			parent.activity.userService.saveUser();
			break;

		default:

		}
		// This line is reached on failure too, so moving on to GetConfActivity does not depend on
		// the refresh succeeding.
		Intent intent = new Intent(parent.activity, GetConfActivity.class);
		parent.activity.startActivity(intent);
	}
}
