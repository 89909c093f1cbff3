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
		final FamilyActivity familyActivity = parent.activity;
		familyActivity.showInfoToast("修改失败");
	}

	@Override
	public void onResponse(ApiResponse apiResponse) {
		final FamilyActivity familyActivity = parent.activity;
		// Result code 10000 means success; any other code and onFailure show the same failure
		// toast.
		if (apiResponse.getResCode() == 10000) {
			familyActivity.showWarningToast("修改成功");
		} else {
			familyActivity.showInfoToast("修改失败");
		}
	}
}
