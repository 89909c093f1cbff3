/*
 * Once the current family member loads, either opens the operation popup for a long-pressed scene
 * row or shows a notice. Only a member with role 1 gets the popup. Before the popup is shown, the
 * pressed view and the device in its tag are stored on the activity, so the popup's actions have a
 * target.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.profile.ClockingScene;
import com.telvorix.family.service.Member;
import com.telvorix.family.service.MemberCallback;
import com.telvorix.smartcontrols.dialogs.OperationPopupWindow;
import com.bratelio.vanke.sunan.mobile.R;

class ScenePopupCallback implements MemberCallback {

    /**
     * 外部类引用
     */
    final SceneLongClickListener listener;
    final View view;

    ScenePopupCallback(SceneLongClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onMemberLoaded(Member member) {
        if (member != null && member.getRole() == 1) {
            listener.activity.contentView = view;
            // The view's tag must hold the ControlDevice for that row.
            listener.activity.selectedDevice = (ControlDevice) view.getTag();
            OperationPopupWindow popup = new OperationPopupWindow(listener.activity);

            // The execute button is made visible here only for a ClockingScene.
            if (listener.activity.selectedDevice instanceof ClockingScene) {
                popup.setExecutionVisible(true);
            }

            popup.setListener(listener.activity.operationListener);
            // The popup drops down under the title bar's top view, not under the pressed row.
            popup.showAsDropDown(listener.activity.getTitleBar().getTitle_top());
        } else {
            listener.activity.showNoticeRes(R.string.defined_scene_mode_activity_msg);
        }
    }
}
