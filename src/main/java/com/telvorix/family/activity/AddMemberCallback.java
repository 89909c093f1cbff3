/*
 * Finishes adding an invited member once the add-occupant request returns. On success it stores
 * the pending user, then scans both family lists for the pending member's id. Only an id found in
 * neither list gets the member role, is appended to the visitors list and is redrawn through
 * showFamily. A failure shows a toast and clears the pending member.
 */
package com.telvorix.family.activity;

import com.valtalin.control.core.OccupantCallback;
import com.valtalin.control.core.device2.ApiResponse;
import com.telvorix.family.service.Member;

import java.util.List;

class AddMemberCallback implements OccupantCallback {

	final FamilyActivity activity;

	AddMemberCallback(FamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable throwable2, String s) {
		activity.showInfoToast("添加失败");
		// Clearing it stops a later onResponse from acting on this member, because that method
		// only works when pendingMember is set.
		activity.pendingMember = null;
	}

	@Override
	public void onResponse(ApiResponse apiResponse) {
		// The toast and updateUser run before the duplicate check below.
		activity.showWarningToast("添加成功");
		if (activity.pendingMember != null) {
			activity.userBeanService.updateUser(activity.pendingUser);
			activity.pendingUser = null;
			List<Member> administrators = (List<Member>) activity.familyMap.get("occupants");
			List<Member> members = (List<Member>) activity.familyMap.get("visitors");
			int i;
			// Example: if the pending id is 42 and 42 is already in occupants, the
			// already-a-member toast is shown and the method returns before anything is added.
			for (i = 0; i < administrators.size(); i++) {
				Member member = administrators.get(i);
				if (activity.pendingMember.getId() == member.getId()) {
					activity.showInfoToast("TA已经是家庭成员");
					return;
				}
			}
			for (i = 0; i < members.size(); i++) {
				Member member = members.get(i);
				if (activity.pendingMember.getId() == member.getId()) {
					activity.showInfoToast("TA已经是家庭成员");
					return;
				}
			}
			// 新成员以家庭成员身份加入
			activity.pendingMember.setRole(Member.ROLE_MEMBER);
			((List) activity.familyMap.get("visitors")).add(activity.pendingMember);
			activity.showFamily(activity.familyMap);
			activity.pendingMember = null;
		}
	}
}
