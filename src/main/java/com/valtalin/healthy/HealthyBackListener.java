/*
 * Click listener that finishes the given HealthyActivity; used for its title bar back button.
 */
package com.valtalin.healthy;

import android.view.View;

class HealthyBackListener implements View.OnClickListener {
    final HealthyActivity activity;

    HealthyBackListener(HealthyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
