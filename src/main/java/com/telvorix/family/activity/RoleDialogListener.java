/*
 * Confirms a role change chosen in RoleActionListener.onUpgrade. On confirm it closes the dialog
 * and sends the opposite role to familyService, reporting through the parent's shared
 * roleCallback.
 */
package com.telvorix.family.activity;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.family.service.Member;

class RoleDialogListener implements DialogClickListener {
	final RoleActionListener parent;
	final Member member;

	RoleDialogListener(RoleActionListener roleActionListener, Member member) {
		parent = roleActionListener;
		this.member = member;
	}

	@Override
	public void onCancel(MessageDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onConfirm(MessageDialog dialog) {
		// The role is read again at confirm time, so a member whose role is neither 1 nor 2 only
		// sees the dialog close.
		dialog.dismiss();
		// 家庭成员(2)与管理员(1)互换
		if (member.getRole() == Member.ROLE_MEMBER) {
			parent.activity.familyService.updateOccupantRole(member, Member.ROLE_OWNER, parent.roleCallback);
		} else if (member.getRole() == Member.ROLE_OWNER) {
			parent.activity.familyService.updateOccupantRole(member, Member.ROLE_MEMBER, parent.roleCallback);
		}
	}
}
