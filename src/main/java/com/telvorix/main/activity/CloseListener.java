/*
 * Finishes its GeneralLoginActivity when the state callback reports a close, and ignores the open
 * and select events.
 */
package com.telvorix.main.activity;

import com.telvorix.base.widget.StateCallback;

class CloseListener implements StateCallback {

    final GeneralLoginActivity activity;

    CloseListener(GeneralLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect() {

    }
}
