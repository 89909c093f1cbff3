/*
 * Moves the selected device within the activity's devices list in answer to popup menu actions,
 * then refreshes the list. Each move needs selectedDevice to be set, and clears it only when the
 * move really happens; if no move is made, the selection stays.
 */
package com.valtalin.control.manager.ui.activity;

import android.view.View;

import com.telvorix.smartcontrols.dialogs.OperationListener;

class DeviceMoveListener implements OperationListener {
	final ControlDeviceManageActivity activity;

	DeviceMoveListener(ControlDeviceManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTop(View v) {
		if (activity.selectedDevice != null) {
			// remove returns false when the item is not in the list, so nothing is inserted and
			// the selection is kept.
			if (activity.devices.remove(activity.selectedDevice)) {
				// 添加到顶部
				activity.devices.add(0, activity.selectedDevice);
				activity.adapter.notifyDataSetChanged();
				activity.selectedDevice = null;
			}
		}
	}

	@Override
	public void onExecute(View v) {
	}

	@Override
	public void onDelete(View v) {

	}

	@Override
	public void onCancel(View v) {

	}

	@Override
	public void onUp(View v) {
		if (activity.selectedDevice != null) {
			int index = activity.devices.indexOf(activity.selectedDevice);
			// Index 0 is already the top, and -1 means the item is absent; neither case moves
			// anything. Example: [A,B,C] with C selected gives index 2, which becomes [A,B] and
			// then [A,C,B].
			if (index > 0) {
				// 当前设备不在第一位
				// 先移除当前选定设备
				activity.devices.remove(activity.selectedDevice);
				// 再插入到集合中对应的位置
				activity.devices.add(index - 1, activity.selectedDevice);
				activity.adapter.notifyDataSetChanged();
				activity.selectedDevice = null;
			}
		}
	}

	@Override
	public void onNext(View v) {
		if (activity.selectedDevice != null) {
			int index = activity.devices.indexOf(activity.selectedDevice);
			// The last index cannot move down. Example: [A,B,C] with B selected gives 1 < 2, which
			// becomes [A,C] and then [A,C,B].
			if (index >= 0 && index < activity.devices.size() - 1) {
				// 当前设备不在最后一位
				// 先移除当前选定设备
				activity.devices.remove(activity.selectedDevice);
				// 再插入到集合中对应的位置
				activity.devices.add(index + 1, activity.selectedDevice);
				activity.adapter.notifyDataSetChanged();
				activity.selectedDevice = null;
			}
		}
	}

	@Override
	public void onBottom(View v) {
		if (activity.selectedDevice != null) {
			if (activity.devices.remove(activity.selectedDevice)) {
				// 添加到底部
				activity.devices.add(activity.selectedDevice);
				activity.adapter.notifyDataSetChanged();
				activity.selectedDevice = null;
			}
		}
	}

}
