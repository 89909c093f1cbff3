/*
 * Decides what happens after a scene in the defined-scene list is clicked, once the current family
 * member is known.
 */
package com.telvorix.smartcontrols.activity;

import android.os.Bundle;

import com.valtalin.control.profile.BatchScene;
import com.telvorix.family.service.Member;
import com.telvorix.family.service.MemberCallback;
import com.bratelio.vanke.sunan.mobile.R;

class SceneCheckResultCallback implements MemberCallback {
    final SceneModeEditListener listener;
    final BatchScene scene;

    SceneCheckResultCallback(SceneModeEditListener sceneModeEditListener, BatchScene batchScene) {
        this.listener = sceneModeEditListener;
        this.scene = batchScene;
    }

    public void onMemberLoaded(Member member) {
        // Only a loaded member whose role is 1 may go further; a null member or any other role
        // gets the notice message instead.
        if (member != null && member.getRole() == 1) {
            if (scene.isOriginal()) {
                listener.activity.showInfoToast("默认情景模式不可编辑");
            } else {
                Bundle bundle = new Bundle();
                // ModuleActivity receives the scene's control name under the DEVICEID key.
                bundle.putString("DEVICEID", scene.getControlName());
                listener.activity.openActivity(ModuleActivity.class, bundle);
            }
        } else {
            listener.activity
                    .showNoticeRes(R.string.defined_scene_mode_activity_msg);
        }
    }
}
