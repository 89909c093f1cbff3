/*
 * Waits for the current family member to load, then either opens the screen for adding a defined
 * scene mode or shows a notice, so only a member with role 1 reaches that screen.
 */
package com.telvorix.smartcontrols.activity;

import com.telvorix.family.service.Member;
import com.telvorix.family.service.MemberCallback;
import com.bratelio.vanke.sunan.mobile.R;

class AddSceneModeCallback implements MemberCallback {

    /**
     * 外部类引用
     */
    final DefinedSceneModeActivity activity;

    AddSceneModeCallback(DefinedSceneModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberLoaded(Member member) {
        // A null member gets the notice, the same as any other role.
        if (member != null && member.getRole() == 1) {
            activity.openActivity(AddDefinedSceneModeActivity.class);
        } else {
            activity.showNoticeRes(R.string.defined_scene_mode_activity_msg);
        }
    }
}
