/*
 * Hides GeneralLoginActivity's forget-password button while the watched widget is pressed and
 * shows it again on release. A press without a matching release leaves the button hidden.
 */
package com.telvorix.main.activity;

import android.view.View;

import com.telvorix.base.widget.PressListener;

class LoadingVisibilityListener implements PressListener {

    final GeneralLoginActivity activity;

    LoadingVisibilityListener(GeneralLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPressed() {
        activity.forgetPasswordButton.setVisibility(View.GONE);
    }

    @Override
    public void onReleased() {
        activity.forgetPasswordButton.setVisibility(View.VISIBLE);
    }
}
