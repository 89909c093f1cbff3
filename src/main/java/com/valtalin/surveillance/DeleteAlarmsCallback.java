/*
 * Handles the server reply to a delete-alarms request. Errors and failures show a failure toast,
 * and exceptions only go to the base class. Success shows a toast, broadcasts the deleted ids and
 * tells the tracker which kind of deletion happened.
 */
package com.valtalin.surveillance;

import android.content.Context;

import com.valtalin.surveillance.callback.DeleteAlarmRecordsRequest;
import com.valtalin.surveillance.utils.AlarmBroadcaster;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteAlarmsCallback extends DeleteAlarmRecordsRequest {
	final MoreWindowHelper helper;
	/**
	 * Kept so that success can report exactly which ids were deleted.
	 */
	private String[] alarmIds = null;

	public DeleteAlarmsCallback(MoreWindowHelper helper, Context context, String[] alarmIds) {
		super(context, alarmIds);
		this.helper = helper;
		this.alarmIds = alarmIds;
	}

	@Override
	public void onError(String desc) {
		super.onError(desc);
		handler.post(new DeleteAlarmsErrorToast(
				this));
	}

	@Override
	public void onException(Throwable t) {
		super.onException(t);
	}

	@Override
	protected void onSuccess(JSONObject data) {
		super.onSuccess(data);
		handler.post(new DeleteAlarmsSuccessToast(
				this));
        AlarmBroadcaster.broadcastDeleteAlarms(appContext, alarmIds);
		// notify out side
		if (alarmIds.length == 1) {
			helper.tracker.onDeleteItemFromList(alarmIds[0]);
		} else {
			helper.tracker.onDeleteAll();
		}
	}

	@Override
	protected void onFailure(JSONObject jobj) throws JSONException {
		super.onFailure(jobj);
		helper.activity.showInfoToast("删除警报失败，请重试");
	}

}
