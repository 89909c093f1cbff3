/*
 * Receives the current member looked up for a timed-scene click, then either opens the timing
 * editor for that scene or shows a notice through the activity reached via its listener.
 */
package com.telvorix.smartcontrols.activity;

import android.os.Bundle;

import com.valtalin.control.profile.ClockingScene;
import com.telvorix.family.service.Member;
import com.telvorix.family.service.MemberCallback;
import com.bratelio.vanke.sunan.mobile.R;

class SceneCheckCallback implements MemberCallback {

    /**
     * Held only to reach the activity that opens screens and shows notices.
     */
    final DefinedSceneModeListener listener;
    final ClockingScene scene;

    SceneCheckCallback(DefinedSceneModeListener definedSceneModeListener, ClockingScene clockingScene) {
        this.listener = definedSceneModeListener;
        this.scene = clockingScene;
    }

    /**
     * Only role 1 opens TimingActivity, with the scene's device id under "DEVICEID". A null member
     * or any other role gets the notice.
     */
    public void onMemberLoaded(Member member) {
        if (member != null && member.getRole() == 1) {
            Bundle bundle = new Bundle();
            // The value passed as the device id is the scene's control name.
            bundle.putString("DEVICEID", scene.getControlName());
            listener.activity.openActivity(TimingActivity.class, bundle);
        } else {
            listener.activity
                    .showNoticeRes(R.string.defined_scene_mode_activity_msg);
        }
    }
}
