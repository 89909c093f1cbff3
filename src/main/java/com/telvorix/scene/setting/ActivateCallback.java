/*
 * Receives the current family member fetched when a scene row is clicked, then either opens the
 * default-scene editor or shows a notice. Only a non-null member whose role equals
 * Member.ROLE_OWNER gets through. The device's control name travels in the bundle under
 * "DEVICEID", and ControlProfile devices also pass an icon resource under "ICONRES".
 */
package com.telvorix.scene.setting;

import android.os.Bundle;

import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.profile.ControlProfile;
import com.telvorix.family.service.Member;
import com.telvorix.family.service.MemberCallback;
import com.bratelio.vanke.sunan.mobile.R;

class ActivateCallback implements MemberCallback {
    final ControlDevice device;
    final DefaultSceneModeClickListener clickListener;

    ActivateCallback(DefaultSceneModeClickListener defaultSceneModeClickListener, ControlDevice device) {
        this.clickListener = defaultSceneModeClickListener;
        this.device = device;
    }

    @Override
    public void onMemberLoaded(Member member) {
        if (member != null && member.getRole() == Member.ROLE_OWNER) {
            Bundle bundle = new Bundle();
            bundle.putString("DEVICEID", device.getControlName());
            // Only profiles get the fixed switch icon. SettingDefaultSceneModeActivity treats an
            // ICONRES of zero as unset and falls back to the BatchScene's own icon.
            if (device instanceof ControlProfile) {
                bundle.putInt("ICONRES", R.mipmap.icon_switch);
            }
            clickListener.activity.openActivity(SettingDefaultSceneModeActivity.class, bundle);
        } else {
            clickListener.activity.showNoticeRes(R.string.defined_scene_mode_activity_msg);
        }
    }
}
