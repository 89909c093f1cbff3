/*
 * Runs a scene when a progress button's timer starts, looking up the device by the button's tag
 * index in the session's first five status entries. A SceneDevice is activated and a BatchScene is
 * executed. Any other device is skipped, but isLoading is still set.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

import com.valtalin.control.core.device.SceneDevice;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.profile.BatchScene;
import com.telvorix.base.widget.ViewVisibilityListener;

/**
 * isLoading is true from the moment a run starts until it finishes, and while set the click
 * listener starts no further progress.
 */
class SmartControlsTouchListener implements ViewVisibilityListener {

    /** 外部类引用 */
    final SmartControlsActivity activity;

    SmartControlsTouchListener(SmartControlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimerStarted(View view) {
        activity.isLoading = true;

        int position = (Integer) view.getTag();
        // The tag must be a valid index into getFirstFiveStatus, so the button order has to match
        // that list.
        ControlDevice selectedDevice = (ControlDevice) activity.houseManageService.getCurrentSession().getFirstFiveStatus().get(position);

        // SceneDevice is checked first, so a device of both types is only activated.
        if (selectedDevice instanceof SceneDevice) {
            ((SceneDevice) selectedDevice).activate();
        } else if (selectedDevice instanceof BatchScene) {
            ((BatchScene) selectedDevice).execute();
        }
    }

    @Override
    public void onTimerFinished(View view) {
        activity.isLoading = false;
    }

}
