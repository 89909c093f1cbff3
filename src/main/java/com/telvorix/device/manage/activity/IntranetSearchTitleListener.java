/*
 * Title bar callback for the intranet search: only close acts, finishing the screen, while open
 * and select do nothing.
 */
package com.telvorix.device.manage.activity;

import com.telvorix.base.widget.StateCallback;

class IntranetSearchTitleListener implements StateCallback {

    final IntranetSearchActivity activity;

    IntranetSearchTitleListener(IntranetSearchActivity activity) {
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
