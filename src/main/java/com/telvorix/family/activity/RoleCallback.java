/*
 * Applies a confirmed role change to the activity's familyMap and redraws; a failure only shows a
 * toast.
 */
package com.telvorix.family.activity;

import com.telvorix.family.service.Member;
import com.telvorix.family.service.RoleUpdateListener;

import java.util.List;

class RoleCallback implements RoleUpdateListener {
	final RoleActionListener parent;

	RoleCallback(RoleActionListener roleActionListener) {
		parent = roleActionListener;
	}

	@Override
	public void onRoleUpdateFailed(Member member, int i) {
		parent.activity.showInfoToast("设置失败");
	}

	@Override
	public void onRoleUpdated(Member member, int i) {
		parent.activity.showWarningToast("设置成功");
		List<Member> administrators = (List<Member>) parent.activity.familyMap.get("occupants");
		List<Member> members = (List<Member>) parent.activity.familyMap.get("visitors");
		// 1：设为管理员，2：设为家庭成员，0：移除
		if (i == 1) {
			// Promotion inserts the member at position 1, leaving the first administrator entry in
			// place. Demotion puts the member at the head of visitors.
			administrators.add(1, member);
			members.remove(member);
			parent.activity.showFamily(parent.activity.familyMap);
		} else if (i == 2) {
			members.add(0, member);
			administrators.remove(member);
			parent.activity.showFamily(parent.activity.familyMap);
		} else if (i == 0) {
			// Removal only changes the visitors list. Any other value of i changes nothing after
			// the success toast.
			members.remove(member);
			parent.activity.showFamily(parent.activity.familyMap);
		}
	}
}
