/*
 * Stores the current member's role on the helper. Only while the popup is up, it then posts a
 * visibility refresh of the delete-all entry to the helper's handler.
 */
package com.valtalin.surveillance;

import android.util.Log;

import com.telvorix.family.service.Member;
import com.telvorix.family.service.MemberCallback;

class FamilyRoleCallback implements MemberCallback {

	final MoreWindowHelper helper;

	FamilyRoleCallback(MoreWindowHelper helper) { this.helper = helper;}

	@Override
	public void onMemberLoaded(Member member) {
		helper.adminLevel = member.getRole();
		Log.d(MoreWindowHelper.TAG, "isAdministrator ? " + (helper.adminLevel == 1));
		if (helper.isShowing()) {
			helper.handler.post(new AdminVisibilityUpdater(this)
			);
		}
	}
}
