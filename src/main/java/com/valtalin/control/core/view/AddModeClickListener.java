package com.valtalin.control.core.view;

import android.view.View;

import com.valtalin.control.core.device.BrightnessDevice;

class AddModeClickListener implements View.OnClickListener {
    final LightDetailedActivity activity;

    AddModeClickListener(LightDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        // Looks for the first light whose power state differs from light 0. The list must not be
        // empty. When every light matches, a toast reports the mode exists and saveLowBrightness is
        // not called.
        boolean bool = ((BrightnessDevice) activity.lightDevice.getDevices().get(0)).isPowerOn();
        for (int i = 0; ; i++) {
            if (i >= activity.lightDevice.getDevices().size()) {
                break;
            }
            if (((BrightnessDevice) activity.lightDevice.getDevices().get(i)).isPowerOn() != bool) {
                bool = ((BrightnessDevice) activity.lightDevice.getDevices().get(i)).isPowerOn();
                break;
            }
        }
        if (bool == ((BrightnessDevice) activity.lightDevice.getDevices().get(0)).isPowerOn()) {
            activity.showInfoToast("当前模式已存在");
            return;
        }
        activity.lightDevice.saveLowBrightness();
    }
}
