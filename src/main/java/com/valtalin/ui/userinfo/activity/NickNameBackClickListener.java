/*
 * Back button handler that finishes UpdateUserNickNameActivity; nothing typed is sent.
 */
package com.valtalin.ui.userinfo.activity;

import android.view.View;

class NickNameBackClickListener implements View.OnClickListener {

    final UpdateUserNickNameActivity activity;

    NickNameBackClickListener(UpdateUserNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
