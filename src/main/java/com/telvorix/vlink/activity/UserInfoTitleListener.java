/*
 * Title-bar callback for UserInfoActivity: close finishes the activity, while open and select do
 * nothing.
 */
package com.telvorix.vlink.activity;

import com.telvorix.base.widget.StateCallback;

class UserInfoTitleListener implements StateCallback {
    final UserInfoActivity activity;

    UserInfoTitleListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect() {

    }
}
