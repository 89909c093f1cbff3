/*
 * Finishes the device settings screen when run. Because it is a Runnable, the close can be queued
 * or posted instead of done at once.
 */
package com.telvorix.device.manage.activity;

class FinishDeviceSettingRunnable implements Runnable {

    final DeviceSettingAvtivity activity;

    FinishDeviceSettingRunnable(DeviceSettingAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }

}
