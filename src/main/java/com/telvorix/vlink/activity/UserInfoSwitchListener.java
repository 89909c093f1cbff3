/*
 * Relays switch changes from UserInfoActivity to UserBeanService. The new state is ignored; each
 * change asks the service to toggle the current user's blocked flag.
 */
package com.telvorix.vlink.activity;

import com.telvorix.base.widget.SwitchChangeListener;

class UserInfoSwitchListener implements SwitchChangeListener {
    final UserInfoActivity activity;

    UserInfoSwitchListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean state) {
        if (activity.user != null) {
            activity.userBeanService.toggleUserBlocked(activity.user);
        }
    }
}
