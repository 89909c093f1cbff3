/*
 * Closes the light detail activity when clicked.
 */
package com.valtalin.control.core.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LightDetailedActivity activity;

    FinishClickListener(LightDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.finish();
    }
}
