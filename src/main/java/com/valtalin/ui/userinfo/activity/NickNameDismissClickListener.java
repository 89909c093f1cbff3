/*
 * Closes the nickname screen's confirm dialog; the null check covers a click that comes before
 * confirmDialog has been created.
 */
package com.valtalin.ui.userinfo.activity;

import android.view.View;

class NickNameDismissClickListener implements View.OnClickListener {

    final UpdateUserNickNameActivity activity;

    NickNameDismissClickListener(UpdateUserNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
    }
}
