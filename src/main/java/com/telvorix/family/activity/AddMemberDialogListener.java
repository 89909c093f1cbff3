/*
 * Confirm button of the found-user dialog: it closes the dialog and asks the house service to add
 * the pending member, by id as a string, to the current house, reporting through the activity's
 * shared addMemberCallback.
 */
package com.telvorix.family.activity;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class AddMemberDialogListener implements DialogClickListener {
	final InviteQueryCallback parent;

	AddMemberDialogListener(InviteQueryCallback inviteQueryCallback) {
		parent = inviteQueryCallback;
	}

	@Override
	public void onCancel(MessageDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onConfirm(MessageDialog dialog) {
		dialog.dismiss();
		FamilyActivity familyActivity = parent.parent.activity;
		familyActivity.houseManageService.addOccupant(familyActivity.houseManageService.getCurrentSession().getHouse().getId(), parent.parent.activity.pendingMember.getId() + "", parent.parent.activity.addMemberCallback);
	}
}
