package com.valtalin.surveillance.view;

import android.app.Dialog;

import com.valtalin.surveillance.dialog.ConfirmDialogListener;

//控制接口
class DialogConfirmListener implements ConfirmDialogListener {
	final ShowDialogClickListener clickListener;
	DialogConfirmListener(ShowDialogClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	/**
	 * Deletes the alarm by its alarm id and updates the video state. It then dismisses the
	 * dialog and clears the reference so the next click builds a fresh one.
	 */
	@Override
	public void onClick(Dialog dialog, int whichButton) {
		//根据警报ID删除告警
		clickListener.layout.deleteAlarm(clickListener.layout.alarmEntry.getUnionModel().getModel().getEntity().getAlarmId());
		//更改视屏状态
		clickListener.layout.updateVideoState();
		if(clickListener.layout.deleteDialog != null) {
			clickListener.layout.deleteDialog.dismiss();
		}
		clickListener.layout.deleteDialog = null;
	}

}
