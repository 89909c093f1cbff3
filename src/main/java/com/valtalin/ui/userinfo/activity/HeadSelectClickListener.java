/*
 * Confirms the avatar at position: it sends an update carrying only that URL through the
 * activity's userService, and HeadChangeCallback later reads activity, position and dialog back
 * from this listener.
 */
package com.valtalin.ui.userinfo.activity;

import android.view.View;

import com.valtalin.surveillance.dialog.GeneralDialog;
import com.telvorix.user.service.User;

class HeadSelectClickListener implements View.OnClickListener {

    final UpdateUserHeadActivity activity;

    final int position;

    final GeneralDialog dialog;

    HeadSelectClickListener(UpdateUserHeadActivity activity, int position, GeneralDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        User updateUserInfo = new User();
        updateUserInfo.setAvatar(activity.avatarUrls.get(position));

        activity.userService.updateUser(updateUserInfo, null, new HeadChangeCallback(this));
    }
}
