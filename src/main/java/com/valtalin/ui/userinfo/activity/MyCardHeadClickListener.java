/*
 * Opens UpdateUserHeadActivity for a result under request code 188, which tells its result apart
 * from the nickname screen's 189.
 */
package com.valtalin.ui.userinfo.activity;

import android.content.Intent;
import android.view.View;

class MyCardHeadClickListener implements View.OnClickListener {

    final MyCardInfoActivity activity;

    MyCardHeadClickListener(MyCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent updateIntent = new Intent(activity, UpdateUserHeadActivity.class);
        activity.startActivityForResult(updateIntent, 188);
    }
}
