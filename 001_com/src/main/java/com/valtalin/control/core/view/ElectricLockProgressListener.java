package com.valtalin.control.core.view;

import android.view.View;

import com.telvorix.base.widget.ViewVisibilityListener;

class ElectricLockProgressListener implements ViewVisibilityListener {
    final ElectricLockView owner;

    ElectricLockProgressListener(ElectricLockView owner) {
        this.owner = owner;
    }

    @Override
    public void onViewShown(View v) {
        // The door opens when the view is shown. Hiding it sends nothing.
        owner.device.openDoor();
    }

    @Override
    public void onViewHidden(View v) {

    }
}
