/*
 * Handles a tap on a member view by making it the only selected one among activity.memberViews,
 * and opens that member's details only when the current user is an owner.
 */
package com.telvorix.family.activity;

import android.view.View;

import com.telvorix.family.service.Member;

class MemberClickListener implements View.OnClickListener {
    final FamilyActivity activity;

    MemberClickListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.memberViews.size(); i++) {
            activity.memberViews.get(i).setSelected(false);
        }
        v.setSelected(true);
        if (activity.currentMember.getRole() == Member.ROLE_OWNER) {
            // The tapped view's tag must hold its Member.
            activity.showMemberDetail((Member) v.getTag());
        }
    }
}
