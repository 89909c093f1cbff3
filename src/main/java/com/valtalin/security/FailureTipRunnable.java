/*
 * Runs on the activity's handler after a failed security-mode request and shows an info toast: the
 * enable-failure text when enableMode is 1, otherwise the disable-failure text.
 */
package com.valtalin.security;

import com.bratelio.vanke.sunan.mobile.R;

class FailureTipRunnable implements Runnable {
    final SecurityRequestCallback owner;

    FailureTipRunnable(SecurityRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String text = owner.activity.getString(R.string.tip_failure_disable_security);
        if (owner.enableMode == 1) {
            text = owner.activity.getString(R.string.tip_failure_enable_security);
        }
        owner.activity.showInfoToast(text);
    }
}
