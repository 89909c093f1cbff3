package com.telvorix.main.activity;

import android.app.Dialog;

import com.valtalin.control.core.device2.ExtendedResultListener;
import com.valtalin.dialog.DialogUtil;

class SettingResetProgressListener implements ExtendedResultListener {

	private Dialog progressDialog;

	final SettingActivity activity;

	SettingResetProgressListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		String message = "正在恢复出厂设置";
		this.progressDialog = DialogUtil.showProgressDialog(this.activity, null,
				message);
	}

	@Override
	public void onSuccess() {
		// Precondition: onFailure has run (ProfileTestWorker.start calls it first), since
		// progressDialog is assigned only there and is null before it.
		this.progressDialog.dismiss();
	}
}
