/*
 * Click handler for the already-registered login button. It opens GeneralLoginActivity and
 * finishes the BindingActivity it reaches through the SmsCodeCallback it holds.
 */
package com.telvorix.phone.binding.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.telvorix.main.activity.GeneralLoginActivity;

class LoginRedirectClickListener implements OnClickListener {
	final SmsCodeCallback parent;

	LoginRedirectClickListener(SmsCodeCallback props) {
		parent = props;
	}

	@Override
	public void onClick(View v) {
		parent.activity.openActivity(GeneralLoginActivity.class);
		parent.activity.finish();
	}
}
