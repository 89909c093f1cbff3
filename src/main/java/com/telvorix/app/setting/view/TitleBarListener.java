/*
 * Title bar callback for ChangePasswordActivity: onClose finishes the activity, while onSelect and
 * onOpen do nothing.
 */
package com.telvorix.app.setting.view;

import com.telvorix.base.widget.StateCallback;

class TitleBarListener implements StateCallback {
	final ChangePasswordActivity activity;

	TitleBarListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	// 点击返回键
	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect() {
	}

	@Override
	public void onOpen() {
	}
}
