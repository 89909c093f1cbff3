/*
 * When the dialog it is attached to is cancelled, asks the session's device manager to stop the
 * scan.
 */
package com.telvorix.device.manage.activity;

import android.content.DialogInterface;

class IntranetSearchCancelListener implements DialogInterface.OnCancelListener {

    final IntranetSearchActivity activity;

    IntranetSearchCancelListener(IntranetSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.houseManageService.getCurrentSession().getDeviceManager().stopScan();
    }

}
