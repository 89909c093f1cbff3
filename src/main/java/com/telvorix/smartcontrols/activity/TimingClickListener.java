/*
 * One shared click listener for TimingActivity's three setting rows, matched by identity to open
 * the name, time or repeat dialog; other views are ignored.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

class TimingClickListener implements View.OnClickListener {

    final TimingActivity activity;
    
    TimingClickListener(TimingActivity timingActivity) {
        this.activity = timingActivity;
    }

    public void onClick(View v) {
        if (v == activity.sceneNameItem) {
            activity.showNameDialog();
        } else if (v == activity.timeItem) {
            activity.showTimePicker();
        } else if (v == activity.repeatItem) {
            activity.showRepeatPicker();
        }
    }

}
