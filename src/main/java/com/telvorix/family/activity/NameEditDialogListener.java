/*
 * Confirm handler of the rename dialog: it closes the dialog and sends the typed text, as typed
 * and without validation, as the current house's nickname, with RenameCallback reporting the
 * outcome.
 */
package com.telvorix.family.activity;

import com.telvorix.base.widget.ClearEditText;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class NameEditDialogListener implements DialogClickListener {
	final FamilyActivity activity;
	final ClearEditText nameText;

	NameEditDialogListener(FamilyActivity familyActivity, ClearEditText nameText) {
		this.activity = familyActivity;
		this.nameText=nameText;
	}

	@Override
	public void onCancel(MessageDialog messageDialog) {
		messageDialog.dismiss();
	}

	@Override
	public void onConfirm(MessageDialog messageDialog) {
		// The dialog is dismissed before the request, so the outcome is shown only as a toast.
		messageDialog.dismiss();
		String houseNickname = nameText.getText().toString();
		activity.houseManageService.updateNickname(activity.houseManageService.getCurrentSession().getHouse().getId(), houseNickname, new RenameCallback(this));
	}
}
