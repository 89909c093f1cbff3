/*
 * Button listener for the dialog shown after a forced logout. Cancel does nothing; confirm
 * dismisses the dialog and sends the app to the login screen through the owning service.
 */
package com.telvorix.user.service;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class LogoutDialogListener implements DialogClickListener {

	final UserServiceImpl owner;
	
	LogoutDialogListener(UserServiceImpl owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(MessageDialog dialog) {}

	@Override
	public void onConfirm(MessageDialog dialog) {
		dialog.dismiss();
		this.owner.navigateToLogin();
	}

}
