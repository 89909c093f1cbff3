/*
 * Routes MainActivity clicks by view id. The right title icon opens ScanningActivity and the
 * floating button opens SmartControlsActivity; clicks from any other view do nothing.
 */
package com.telvorix.main.activity;

import android.view.View;

import com.telvorix.scanqr.code.ScanningActivity;
import com.telvorix.smartcontrols.activity.SmartControlsActivity;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == activity.rightIcon.getId()) {
            activity.openActivity(ScanningActivity.class);
        } else if (v.getId() == activity.floatingButton.getId()) {
            activity.openActivity(SmartControlsActivity.class);
        }
    }
}
