/*
 * Result handler for a set-status request, where enableMode (1 for enabling) picks the toast
 * wording. Success and failure each post a runnable to the activity's handler, so the toast is
 * shown from that handler's thread. onFail runs the base handling first, then handleFailure.
 */
package com.valtalin.security;

import android.content.Context;

import com.valtalin.security.callback.SuccessFailureHandler;

class SecurityRequestCallback extends SuccessFailureHandler {
    final AppSecurityActivity activity;

    int enableMode;

    public SecurityRequestCallback(AppSecurityActivity activity, Context ctx, int enableMode) {
        super(ctx);
        this.activity = activity;
        this.enableMode = enableMode;
    }

    @Override
    protected void handleSuccess() {
        activity.handler.post(new SuccessTipRunnable(this));
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        handleFailure();
    }

    @Override
    protected void handleFailure() {
        activity.handler.post(new FailureTipRunnable(this));
    }
}
