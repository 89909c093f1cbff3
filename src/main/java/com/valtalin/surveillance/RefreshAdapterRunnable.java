/*
 * Marks the activity's selected alarm as failed and redraws the list so the row shows the error
 * status; does nothing when no alarm is selected.
 */
package com.valtalin.surveillance;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;

class RefreshAdapterRunnable implements Runnable {
    final DownloadCallback host;

    RefreshAdapterRunnable(DownloadCallback host) {
        this.host = host;
    }

    @Override public void run() {
        if (host.activity.selectedBean != null) {
            host.activity.selectedBean.setStatus(MemorySurvaillanceBean.STATUS_ERROR);
            host.activity.alarmAdapter.notifyDataSetChanged();
        }
    }
}
