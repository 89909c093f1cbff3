/*
 * Receives the intranet scan outcome and forwards it to the activity's handler: message 0 for
 * failure, or message 1 with the result list.
 */
package com.telvorix.device.manage.activity;

import android.os.Message;

import com.valtalin.control.core.device2.ResultCallback;

import java.util.List;

class IntranetSearchCallback implements ResultCallback {

    final IntranetSearchActivity activity;

    IntranetSearchCallback(IntranetSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onSuccess(List list) {
        Message msg = Message.obtain();
        msg.obj = list;
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        // Cancellation hides the loading dialog directly instead of going through the handler.
        activity.dismissLoading();
    }
}
