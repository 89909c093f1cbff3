/*
 * Handles the confirm button of the change-phone dialog. It shows a progress dialog on the
 * activity and sends the new phone and SMS code to the user service, and PhoneUpdateCallback
 * receives the reply.
 */
package com.telvorix.phone.binding.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.telvorix.user.service.User;

class ConfirmChangeClickListener implements OnClickListener {
	final UpdateUserPhoneActivity activity;
	final User userInfo;
	final String smsCode;

	ConfirmChangeClickListener(UpdateUserPhoneActivity props, User ui, String sc) {
		activity = props;
		userInfo = ui;
		smsCode = sc;
	}

	@Override
	public void onClick(View v) {
		// While any progress dialog is showing, a tap sends no second request.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			return;
		}
		// Replaces the dialog the activity's progressDialog field held before, once it is no longer showing.
		activity.progressDialog = ProgressDialog.show(activity, "提示", "正在更改...");
		activity.userService.updateUser(userInfo, smsCode,
				new PhoneUpdateCallback(this));
	}
}
