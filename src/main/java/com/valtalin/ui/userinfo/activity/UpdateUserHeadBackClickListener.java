/*
 * Back button handler that finishes UpdateUserHeadActivity without sending any avatar update.
 */
package com.valtalin.ui.userinfo.activity;

import android.view.View;

class UpdateUserHeadBackClickListener implements View.OnClickListener {

    final UpdateUserHeadActivity activity;

    UpdateUserHeadBackClickListener(UpdateUserHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
