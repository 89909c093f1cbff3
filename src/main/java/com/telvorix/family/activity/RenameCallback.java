/*
 * Reports the nickname update: the success toast appears only for result code 10000, and any other
 * code or a failed request shows the failure toast.
 */
package com.telvorix.family.activity;

import com.valtalin.control.core.ResultCallback;
import com.valtalin.control.core.device2.ApiResponse;

class RenameCallback implements ResultCallback {
	final NameEditDialogListener parent;

	RenameCallback(NameEditDialogListener nameEditDialogListener) {
		parent = nameEditDialogListener;
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		parent.activity.showInfoToast("修改失败");
	}

	@Override
	public void onResponse(ApiResponse apiResponse) {
		if (apiResponse.getResCode() == 10000) {
			parent.activity.showWarningToast("修改成功");
		} else {
			parent.activity.showInfoToast("修改失败");
		}
	}
}
