/*
 * Back button handler that finishes MyCardInfoActivity and closes the card screen.
 */
package com.valtalin.ui.userinfo.activity;

import android.view.View;

class MyCardBackClickListener implements View.OnClickListener {

    final MyCardInfoActivity activity;

    MyCardBackClickListener(MyCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
