/*
 * Handles a server reply by removing locally stored alarm records. On success it looks up the
 * newest local row whose alarmid matches the given id. It then deletes that row, or every row with
 * an _id up to it, from the alarm, image and video tables. Error, exception and failure replies
 * are only logged.
 */
package com.valtalin.surveillance.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.valtalin.surveillance.utils.SurveillanceContentProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAlarmRecordsRequest extends BaseResultCallback {

    private static final String TAG = DeleteAlarmRecordsRequest.class
	    .getSimpleName();

    private static final String ALARM_ID_SELECTION = "alarmid = ? ";
    private static final String ORDER_BY = "_id DESC";
    private static final String[] PROJECTION = { "_id" };

    private String alarmId = null;
    protected boolean rangeMode = true;
    protected boolean finished = false;

    public DeleteAlarmRecordsRequest(Context context2, String[] params) {
	super(context2);
	this.alarmId = params[0];
	// params[0] must exist, since an empty array throws here. One element selects single-row mode;
	// two or more select range mode.
	this.rangeMode = params.length == 1 ? false : true;
    }

    @Override
    public void onError(String errorMessage) {
	Log.e(TAG, " " + errorMessage);
    }

    @Override
    public void onException(Throwable exception) {
	Log.w(TAG, "Exception " + exception.getMessage());
	exception.printStackTrace();
    }

    @Override
    protected void onSuccess(JSONObject response) {
	ContentResolver cr = appContext.getContentResolver();

	long _id = -1;
	Cursor cursor = null;
	// Rows come newest first, so moveToFirst lands on the largest matching _id; for matches 4 and
	// 9 it yields 9.
	try {
	    cursor = cr.query(SurveillanceContentProvider.ALARM_URI, PROJECTION,
		    ALARM_ID_SELECTION, new String[] { alarmId }, ORDER_BY);

	    if (cursor.moveToFirst()) {
		_id = cursor.getLong(cursor.getColumnIndex("_id"));
	    }
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	}

	Log.d(TAG, " alarm id " + alarmId + " return id " + _id);
	// The value stays -1 when no row matches, and then nothing is deleted.
	if (_id == -1) {
	    return;
	}

	// In range mode every record up to the newest match is removed
	String selection = "_id = " + _id;
	if (rangeMode) {
	    selection = "_id <= " + _id;
	}
	// The same _id bound is applied to all three tables, so in range mode with _id 9 each table
	// loses every row whose _id is 9 or lower.
	cr.delete(SurveillanceContentProvider.ALARM_URI, selection, null);
	cr.delete(SurveillanceContentProvider.IMAGE_URI, selection, null);
	cr.delete(SurveillanceContentProvider.VIDEO_URI, selection, null);
    }

    @Override
    protected void onFailure(JSONObject response) throws JSONException {
	Log.i(TAG, response.getString("error_message"));
    }

}
