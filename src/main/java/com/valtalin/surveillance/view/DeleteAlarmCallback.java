/*
 * Reports the outcome of an alarm-record delete request started from a SimpleItemLayout. Each
 * outcome first runs the base handling, then posts a toast Runnable to the inherited handler. A
 * success also broadcasts the deleted ids.
 */
package com.valtalin.surveillance.view;

import android.content.Context;

import com.valtalin.surveillance.callback.DeleteAlarmRecordsRequest;
import com.valtalin.surveillance.utils.AlarmBroadcaster;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteAlarmCallback extends DeleteAlarmRecordsRequest {
    
    /**
     * Kept here for the success broadcast.
     */
    private String[] alarmIds = null ;
    final SimpleItemLayout layout;

    public DeleteAlarmCallback(SimpleItemLayout owner, Context context, String[] alarmIds) {
        super(context, alarmIds);
        this.layout = owner;
        this.alarmIds = alarmIds;
    }

    @Override
    public void onError(String errMsg) {
        super.onError(errMsg);
        handler.post(new DeleteNetworkErrorToast(this));
    }

    @Override
    public void onException(Throwable tr) {
        super.onException(tr);
        handler.post(new DeleteRetryErrorToast(this));
    }

    @Override
    protected void onSuccess(JSONObject obj) {
        super.onSuccess(obj);
        handler.post(new DeleteSuccessToast(this));
        // The ids and the true flag go out with the inherited app context, after the success toast
        // has been posted.
        AlarmBroadcaster.broadcastDeleteAlarmsWithUser(appContext, alarmIds, true);
    }

    @Override
    protected void onFailure(JSONObject obj) throws JSONException {
        super.onFailure(obj);
        handler.post(new DeleteRetryToast(this));
    }
}
