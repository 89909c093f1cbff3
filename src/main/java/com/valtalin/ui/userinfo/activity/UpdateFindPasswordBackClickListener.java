/*
 * Back button handler that finishes UpdateFindPasswordActivity and hands control back to the
 * activity that started it.
 */
package com.valtalin.ui.userinfo.activity;

import android.view.View;

class UpdateFindPasswordBackClickListener implements View.OnClickListener {

    final UpdateFindPasswordActivity activity;

    UpdateFindPasswordBackClickListener(UpdateFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
