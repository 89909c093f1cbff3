package com.valtalin.control.core.view;

import android.view.View;

import com.telvorix.base.widget.ViewVisibilityListener;

class ElectricLockProgressListener implements ViewVisibilityListener {
    final ElectricLockView owner;

    ElectricLockProgressListener(ElectricLockView owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerStarted(View v) {
        // The door opens when the run starts. Its end sends nothing.
        owner.device.openDoor();
    }

    @Override
    public void onTimerFinished(View v) {

    }
}
