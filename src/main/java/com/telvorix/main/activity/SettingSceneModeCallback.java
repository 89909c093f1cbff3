/*
 * Gates an action on the loaded family member. A non-null member whose role is 1 triggers
 * refreshHouseState; a null member or any other role gets a notice string instead.
 */
package com.telvorix.main.activity;

import com.telvorix.family.service.Member;
import com.telvorix.family.service.MemberCallback;
import com.bratelio.vanke.sunan.mobile.R;

class SettingSceneModeCallback implements MemberCallback {

	final SettingActivity activity;

	SettingSceneModeCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMemberLoaded(Member member) {
		if (member != null && member.getRole() == 1) {
			activity.refreshHouseState();
		} else {
			activity.showNoticeRes(R.string.defined_scene_mode_activity_msg);
		}
	}
}
