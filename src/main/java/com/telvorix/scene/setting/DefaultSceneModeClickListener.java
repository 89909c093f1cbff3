package com.telvorix.scene.setting;

import android.view.View;

import com.valtalin.control.core.device2.ControlDevice;
import com.telvorix.scene.setting.view.OnIntelligentDeviceClickListener;

/**
 * Row clicks take the cached current member first; ActivateCallback then decides whether the
 * editor opens.
 */
class DefaultSceneModeClickListener implements OnIntelligentDeviceClickListener {
    final DefaultSceneModeActivity activity;

    DefaultSceneModeClickListener(DefaultSceneModeActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(View v, final ControlDevice device) {
        activity.familyService.queryCurrentMember(new ActivateCallback(this,device));

    }
}
