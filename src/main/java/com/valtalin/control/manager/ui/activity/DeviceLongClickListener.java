/*
 * Opens the operation popup on a long press of a device row and records that row's item as the
 * activity's selected device for the move listener.
 */
package com.valtalin.control.manager.ui.activity;

import android.view.View;

import com.valtalin.control.manager.core.DeviceItem;
import com.telvorix.smartcontrols.dialogs.OperationPopupWindow;
import com.bratelio.vanke.sunan.mobile.R;

class DeviceLongClickListener implements View.OnLongClickListener {
	final ControlDeviceManageActivity activity;

	DeviceLongClickListener(ControlDeviceManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View cv) {
		// The item was stored under this key by the adapter's getView.
		DeviceItem item = (DeviceItem) cv.getTag(R.id.controldevicemanageactivity);
		// 弹出菜单
		OperationPopupWindow window = new OperationPopupWindow(activity);
		window.setDeleteVisible(true);
		window.setExecutionVisible(true);
		window.setListener(activity.moveListener);
		// Set before the popup shows, so any menu action acts on this item.
		activity.selectedDevice = item;
		window.showAsDropDown(activity.getTitleBar().getTitle_top());
		// Returning false leaves the long click unconsumed.
		return false;
	}

}
