/*
 * Keeps one device item's checked flag in step with its row checkbox, writing each check or
 * uncheck straight into the item.
 */
package com.valtalin.control.manager.ui.activity;

import android.widget.CompoundButton;

import com.valtalin.control.manager.core.DeviceItem;

/**
 * One listener is made per row bind, so it always points at the item currently shown in that row.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final DeviceListAdapter adapter;
	private DeviceItem device;

	public CheckChangeListener(DeviceListAdapter adapter, DeviceItem item) {
		this.adapter = adapter;
		this.device = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		device.setChecked(isChecked);
	}
}
