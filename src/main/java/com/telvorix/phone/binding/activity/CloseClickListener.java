/*
 * Click handler that closes the screen by calling finish on the UpdateRegisterSubmitActivity
 * passed to its constructor, with no further checks.
 */
package com.telvorix.phone.binding.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {
	final UpdateRegisterSubmitActivity activity;

	CloseClickListener(UpdateRegisterSubmitActivity props) {
		activity = props;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
