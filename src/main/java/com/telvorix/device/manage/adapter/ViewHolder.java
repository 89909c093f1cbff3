/*
 * Caches a list row's name, type and icon views, along with the adapter that created the holder.
 */
package com.telvorix.device.manage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView nameView;
    ImageView iconView;
    TextView typeView;

    final DeviceListAdapter adapter;

    ViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

}
