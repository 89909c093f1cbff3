/*
 * Schedules a row refresh whenever the observed record data changes; onChange is dispatched on the
 * handler passed in.
 */
package com.valtalin.surveillance.view;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class RecordsContentObserver extends ContentObserver {
    
    final SurveillanceRowLayout layout;

    public RecordsContentObserver(SurveillanceRowLayout owner, Handler handler) {
        super(handler);
        this.layout = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        layout.scheduleRefresh();
        Log.i("records", "监听数据的变化");
    }
}
