/*
 * Reuses the form of UpdateRegisterSubmitActivity but submits through registerWithCode, with a
 * RegisterResultCallback given this activity and the user, and closes its own progressDialog2
 * after the parent's onDestroy.
 */
package com.telvorix.phone.binding.activity;

import android.app.Dialog;

import com.telvorix.user.service.User;

public class NewUserRegisterActivity extends UpdateRegisterSubmitActivity {
	Dialog progressDialog2;

	final void dismissProgress() {
		if (this.progressDialog2 != null) {
			this.progressDialog2.dismiss();
			this.progressDialog2 = null;
		}
	}

	@Override
	protected void submitRegister(User user, String code) {
		userService.registerWithCode(user, code, new RegisterResultCallback(
				this, user));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
	}

}
