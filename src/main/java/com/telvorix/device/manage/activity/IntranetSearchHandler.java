/*
 * Turns scan messages into UI work on the looper given at construction. Message 0 hides loading
 * and reports failure, and message 1 hides loading and lists the found devices.
 */
package com.telvorix.device.manage.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valtalin.control.core.device.camera.ScanResult;

import java.util.List;

class IntranetSearchHandler extends Handler {

    final IntranetSearchActivity activity;

    IntranetSearchHandler(IntranetSearchActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.dismissLoading();
            activity.showInfoToast("搜索失败");
        } else if (msg.what == 1) {
            activity.dismissLoading();
            // obj holds the raw list set by the scan callback, and the unchecked cast assumes its
            // items are ScanResult. Other what values are ignored.
            List<ScanResult> results = (List<ScanResult>) msg.obj;
            IntranetSearchActivity.callShowDevices(activity, results);
        }
    }
}
