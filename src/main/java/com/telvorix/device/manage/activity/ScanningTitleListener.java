/*
 * Title bar callback for the code scanning screen: close finishes it, while open and select do
 * nothing.
 */
package com.telvorix.device.manage.activity;

import com.telvorix.base.widget.StateCallback;

/**
 * 标题点击栏
 */

class ScanningTitleListener implements StateCallback {

    final ScanningActivity activity;

    ScanningTitleListener(ScanningActivity activity) {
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
