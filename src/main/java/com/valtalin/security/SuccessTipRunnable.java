/*
 * Runs on the activity's handler after a successful request and shows a warning toast: the
 * enable-success text when enableMode is 1, otherwise the disable-success text.
 */
package com.valtalin.security;

import com.bratelio.vanke.sunan.mobile.R;

class SuccessTipRunnable implements Runnable {
    final SecurityRequestCallback owner;

    SuccessTipRunnable(SecurityRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String text = owner.activity.getString(R.string.tip_success_disable_security);
        if (owner.enableMode == 1) {
            text = owner.activity.getString(R.string.tip_success_enable_security);
        }
        owner.activity.showWarningToast(text);
    }
}
