package com.valtalin.surveillance;

class RefreshAdapterRunnable implements Runnable {
    final DownloadCallback host;

    RefreshAdapterRunnable(DownloadCallback host) {
        this.host = host;
    }

    @Override public void run() {
        // Does nothing when no alarm is selected; otherwise updates that item and redraws the
        // list.
        if (host.activity.selectedBean != null) {
            host.activity.selectedBean.setStatus(229);
            host.activity.alarmAdapter.notifyDataSetChanged();
        }
    }
}
