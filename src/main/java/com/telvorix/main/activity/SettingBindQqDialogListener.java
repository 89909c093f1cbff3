/*
 * Buttons of the bind-QQ prompt in SettingActivity. Cancel only dismisses the dialog; confirm
 * dismisses it and then opens QQbundlingActivity with a "title" string extra.
 */
package com.telvorix.main.activity;

import android.os.Bundle;

import com.valtalin.qq.binding.activity.QQbundlingActivity;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class SettingBindQqDialogListener implements DialogClickListener {

	final SettingActivity activity;

	SettingBindQqDialogListener(SettingActivity activity) {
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
		data.putString("title", "绑定QQ");
		activity.openActivity(QQbundlingActivity.class, data);
	}

}
