/*
 * Reacts to the member detail bar's role actions by opening a confirmation dialog whose listener
 * performs the change. onDowngrade offers deletion only for role 2 members, and onUpgrade toggles
 * a member between role 1 and role 2. Both dialog listeners reach familyService through activity
 * and share one roleCallback created here.
 */
package com.telvorix.family.activity;

import com.telvorix.family.service.Member;
import com.telvorix.family.service.RoleUpdateListener;
import com.telvorix.smartcontrols.dialogs.CenteredDialog;

class RoleActionListener implements com.telvorix.family.view.MemberRoleListener {

	final FamilyActivity activity;
	/**
	 * Created once in the constructor and passed to every updateOccupantRole call made by
	 * DeleteMemberDialogListener and RoleDialogListener.
	 */
	RoleUpdateListener roleCallback;

	RoleActionListener(FamilyActivity familyActivity) {
		activity = familyActivity;
		roleCallback = new RoleCallback(this);
	}

	@Override
	public void onDowngrade(Member member) {
		// 只有家庭成员可被删除
		if (member.getRole()==Member.ROLE_MEMBER) {
			CenteredDialog dialog = new CenteredDialog(activity);
			dialog.setTitleText("提示");
			// getAlias() supplies the label shown in the prompt.
			dialog.setMessageText("确认要删除[" + member.getAlias() + "]吗?");
			dialog.setConfirmText("确定");
			dialog.setCancelText("取消");
			dialog.setButtonListener(new DeleteMemberDialogListener(this, member));
			dialog.show();
		}
	}


	@Override
	public void onUpgrade(Member member) {
		// 角色 1：管理员，2：家庭成员
		if (member.getRole() == Member.ROLE_OWNER || member.getRole() == Member.ROLE_MEMBER) {
			CenteredDialog dialog = new CenteredDialog(activity);
			dialog.setTitleText("操作确认");
			// The wording follows the member's current role: role 1 is offered demotion and role 2
			// promotion, while any other role opens no dialog at all.
			if (member.getRole() == Member.ROLE_OWNER) {
				dialog.setMessageText("确定移除管理员[" + member.getAlias() + "]的管理员身份吗?");
				dialog.setConfirmText("确认移除");
			} else {
				dialog.setMessageText("确定把[" + member.getAlias() + "]设置为管理员吗?");
				dialog.setConfirmText("确认设置");
			}
			dialog.setCancelText("取消");
			dialog.setButtonListener(new RoleDialogListener(this, member));
			dialog.show();
		}
	}
}
