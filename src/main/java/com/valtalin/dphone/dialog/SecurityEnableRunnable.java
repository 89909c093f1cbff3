/*
 * Re-enables the accept button; SecurityAcceptCallback posts it on every failure path.
 */
package com.valtalin.dphone.dialog;

class SecurityEnableRunnable implements Runnable {

    final SecurityCallinDialog dialog;

    SecurityEnableRunnable(SecurityCallinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.acceptButton.setEnabled(true);
    }
}
