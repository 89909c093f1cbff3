/*
 * Holds a date header's title view, kept as its tag, and its owning adapter.
 */
package com.valtalin.surveillance.adapter;

import android.widget.TextView;

class ViewHolder {
    final SurveillanceRecordAdapter adapter;
    
    public TextView titleView;

    ViewHolder(SurveillanceRecordAdapter surveillanceRecordAdapter) {
        adapter = surveillanceRecordAdapter;
    }
}
