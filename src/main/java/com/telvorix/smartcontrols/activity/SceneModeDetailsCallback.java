/*
 * Passes a device operation's result to the activity's handler as an empty message, so it is
 * handled on the handler's looper thread. Failure sends what 1 and success sends what 0.
 */
package com.telvorix.smartcontrols.activity;

import com.valtalin.control.core.device2.ResultListener;

class SceneModeDetailsCallback implements ResultListener {

    final SceneModeDetailsActivity activity;

    SceneModeDetailsCallback(SceneModeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess() {
        activity.handler.sendEmptyMessage(0);
    }

}
