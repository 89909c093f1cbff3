/*
 * Click handler that closes the phone-change screen by calling finish on the
 * UpdateUserPhoneActivity it was built with.
 */
package com.telvorix.phone.binding.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final UpdateUserPhoneActivity activity;

	BackClickListener(UpdateUserPhoneActivity props) {
		activity = props;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
