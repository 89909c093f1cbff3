package com.valtalin.control.manager.ui.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's three child views, so getView does not look them up again when a row is reused.
 */
final class DeviceViewHolder {
	final DeviceListAdapter adapter;

	DeviceViewHolder(DeviceListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public ImageView iconView;
	public TextView nameView;
	public CheckBox checkBox;
}
