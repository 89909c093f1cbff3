/*
 * Buttons of the bind-phone prompt in SettingActivity. Cancel only dismisses the dialog; confirm
 * dismisses it and then opens UpdateUserPhoneActivity with a "title" string extra.
 */
package com.telvorix.main.activity;

import android.os.Bundle;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.phone.binding.activity.UpdateUserPhoneActivity;

class SettingBindPhoneDialogListener implements DialogClickListener {

	final SettingActivity activity;

	SettingBindPhoneDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(MessageDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onConfirm(MessageDialog dialog) {
		dialog.dismiss();
		Bundle data = new Bundle();
		data.putString("title", "绑定手机");
		activity.openActivity(UpdateUserPhoneActivity.class, data);
	}

}
