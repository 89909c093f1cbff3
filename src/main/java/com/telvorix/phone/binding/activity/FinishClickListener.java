/*
 * Click handler that closes the BindingActivity it holds by calling finish on any click.
 */
package com.telvorix.phone.binding.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
	final BindingActivity activity;

	FinishClickListener(BindingActivity props) {
		activity = props;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
