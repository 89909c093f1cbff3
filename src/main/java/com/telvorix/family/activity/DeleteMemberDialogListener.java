/*
 * Handles the delete-confirmation dialog that RoleActionListener.onDowngrade opens. Either button
 * closes it. Confirm sends the removal through the activity's familyService and reports through
 * the parent's shared roleCallback.
 */
package com.telvorix.family.activity;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.family.service.Member;

class DeleteMemberDialogListener implements DialogClickListener {
	final RoleActionListener parent;
	final Member member;

	DeleteMemberDialogListener(RoleActionListener roleActionListener, Member member) {
		this.parent = roleActionListener;
		this.member = member;
	}

	@Override
	public void onCancel(MessageDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onConfirm(MessageDialog dialog) {
		// Dismissal comes first, so the dialog closes even when the role check below fails and no
		// request is sent.
		dialog.dismiss();
		// 角色 0 表示将家庭成员移除
		if (member.getRole() == Member.ROLE_MEMBER) {
			parent.activity.familyService.updateOccupantRole(member, 0, parent.roleCallback);
		}
	}
}
