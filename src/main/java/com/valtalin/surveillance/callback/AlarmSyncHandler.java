/*
 * Applies a successful alarm sync response from the server to the content provider and preferences
 * of the house read at construction. onSuccess runs fixed steps in order: delete alarms named by
 * delete commits, store the commit id, insert alarms not yet stored, trim to the newest 100
 * alarms, insert new on/off records, raise the unread count, apply the arm status, then broadcast
 * the new rows or call onNoUpdates. Ids deleted in the first step are passed to the insert step.
 * Errors, exceptions and failure bodies are only logged.
 */
package com.valtalin.surveillance.callback;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.valtalin.surveillance.core.SurveillanceService;
import com.valtalin.surveillance.entity.HistoryEntity;
import com.valtalin.surveillance.entity.SurveillanceEntity;
import com.valtalin.surveillance.model.HistoryModel;
import com.valtalin.surveillance.model.SurveillanceModel;
import com.valtalin.surveillance.model.SurveillanceUnionModel;
import com.valtalin.surveillance.utils.AlarmBroadcaster;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.RuntimeLogger;
import com.valtalin.surveillance.utils.SurveillanceContentProvider;
import com.valtalin.surveillance.utils.SurveillancePrefs;
import com.telvorix.toolkit.ServiceManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles successful alarm synchronization responses from server.
 */
public class AlarmSyncHandler extends BaseResultCallback {

	/**
	 * Alarm rows name the house in column houseid and on/off history rows in house_id, so each
	 * selection below fits one of the two tables.
	 */
	private static final String SELECTION_HOUSEID = "houseid = ?";

	private static final String SELECTION_HOUSE_ID = "house_id = ?";

	private static final String SELECTION_TIMESTAMP_HOUSE = "timestamp <= ? AND house_id = ?";

	private static final String SELECTION_TIMESTAMP = "timestamp <= ?";

	private static final String ORDER_LATEST_ONE = "timestamp DESC LIMIT 1";

	private static final String ORDER_OLDEST_ONE = "timestamp ASC LIMIT 1";

	/**
	 * Deletes every alarm row of the given house that is outside the 100 newest of that house.
	 */
	private static final String SELECTION_KEEP_RECENT = "houseid = ? AND _id NOT IN (SELECT _id FROM tb_alarms WHERE houseid = ? ORDER BY timestamp DESC LIMIT 100)";

	private static final String TAG = AlarmSyncHandler.class.getSimpleName();

	private static final String[] PROJECTION_ALARM_ID = new String[] { "alarmid" };

	private static final String[] PROJECTION_TIMESTAMP = new String[] { "timestamp" };

	/**
	 * Read once in the constructor and used to scope every query and trim in this class.
	 */
	private String houseId = null;

	public AlarmSyncHandler(Context context) {
		super(context);

		houseId = HouseUtils.getHouseId(appContext);
	}

	@Override
	protected void onSuccess(JSONObject result) {
		Log.d(TAG, result.toString());

		try {
			ArrayList newlyModels = new ArrayList();
			
			// Commits run first so their deleted ids reach insertNewAlarms, which skips them even
			// if the same response still lists them under alarms.
			List deleteAlarms = applyCommits(result);
			
			// Runs after applyCommits, so when curr_commit_id is present its value replaces the
			// commit id that applyCommits stored.
			syncCommitId(result);
			
			List addAlarms = insertNewAlarms(result, deleteAlarms);
			
			newlyModels.addAll(addAlarms);

			// limit to 100
			trimOldAlarms(appContext.getContentResolver());
			
			// Inserted after the first trim, so when the house has 100 or more alarms the trim at
			// the end can remove those of these records that sit before the oldest kept alarm.
			newlyModels.addAll(insertOnOffRecords(result));
			
			// update unread count
			int count = addAlarms.size();
			// Only newly inserted alarms raise the unread count; on/off records are broadcast but
			// not counted.
			if (count > 0) {
				((SurveillanceService)((ControlApplication)appContext.getApplicationContext()).createService(ServiceManager.surveillanceService))
					.onUnreadCount(count);
			}

			// Runs after insertOnOffRecords, so a status field in the response overrides the state
			// taken from the first on/off record.
			applyStatus(result);

			// The list holds SurveillanceUnionModel alarms first, then HistoryModel records.
			if (newlyModels.size() > 0) {
				//已插入到数据库中，然后广播出来
				AlarmBroadcaster.broadcastAlarmsAdded(appContext, newlyModels);
			} else {
				onNoUpdates();
			}

			// limit to 100, again for ensuring
			trimOldAlarms(appContext.getContentResolver());
			
		} catch (JSONException e) {
			// Only JSON errors are caught; steps that ran before the failure keep their effects.
			Log.d(TAG, "parser error , " + e.getMessage());
		}

	}

	/**
	 * hook called when there are no new updates, currently does nothing.
	 * subclass can optionally override this method.
	 */
	protected void onNoUpdates() {

	}

	@Override
	public void onError(String error) {
		Log.e(TAG, " " + error);
	}

	@Override
	public void onException(Throwable error) {
		Log.w(TAG, "Exception " + error.getMessage());
		error.printStackTrace();
	}

	/**
	 * getString throws when error_message is absent; ErrorDispatch catches and prints that
	 * exception.
	 */
	@Override
	protected void onFailure(JSONObject error) throws JSONException {
		Log.i(TAG, error.getString("error_message"));
	}

	/**
	 * insert new alarms and return inserted models
	 */
	private List insertNewAlarms(JSONObject result, List deleteAlarms)
			throws JSONException {
		// An alarm is inserted only if its alarmId is neither in deleteAlarms nor already stored
		// for the house; each is returned wrapped with null image paths and video path.
		List newAlarms = new ArrayList();

		if (result.has("alarms")) {
			String alarms = result.getString("alarms");
			JSONArray jsonAlarms = new JSONArray(alarms);
			ContentResolver resolver = appContext.getContentResolver();

			List localAlarmIds = loadAlarmIds();

			for (int i = 0; i < jsonAlarms.length(); i++) {
				Log.d(TAG, "alarms " + jsonAlarms.getString(i));
				SurveillanceEntity entity = new SurveillanceEntity(
						jsonAlarms.getString(i));
				
				String alarmId = entity.getAlarmId();
				if (!deleteAlarms.contains(alarmId)) {
					Log.d(TAG, "contains true ? " + localAlarmIds.contains(alarmId));
					if (!localAlarmIds.contains(alarmId)) {
						SurveillanceModel model = new SurveillanceModel(0, entity);
						Uri alarmUri = resolver.insert(SurveillanceContentProvider.ALARM_URI,
								model.toContentValues());
						if (null != alarmUri) {
							// The new row id is parsed from the returned uri and set on the model
							// before it is returned.
							long insertedId = ContentUris.parseId(alarmUri);
							model.setId(insertedId);
							newAlarms.add(new SurveillanceUnionModel(
									model, null, null));
						}
						// Added even when the insert returns null, so a repeat of the same alarmId
						// later in the array is skipped; ids A, B, A insert A and B once each.
						localAlarmIds.add(alarmId);
					}
				}
			}
		}
		return newAlarms;
	}

	/**
	 * helper method to remove old alarm items.
	 * <p>
	 * keeps the latest 100 alarms of the house, then trims on/off records
	 * older than the oldest kept alarm.
	 * </p>
	 */
	private void trimOldAlarms(ContentResolver resolver) {
		Cursor cursor = null;
		try {
			// just check how many rows now
			cursor = resolver.query(SurveillanceContentProvider.ALARM_URI, PROJECTION_TIMESTAMP,
					SELECTION_HOUSEID, new String[] { houseId }, null);
			// Below 100 alarm rows for the house nothing is deleted, on/off records included.
			if (null != cursor && cursor.getCount() >= 100) {
				// Nulled so the finally block closes only the cursor from the second query.
				cursor.close();
				cursor = null;

				// remove old record
				resolver.delete(SurveillanceContentProvider.ALARM_URI, SELECTION_KEEP_RECENT,
						new String[] { houseId, houseId });

				// query and get oldest kept one
				cursor = resolver.query(SurveillanceContentProvider.ALARM_URI, PROJECTION_TIMESTAMP,
						SELECTION_HOUSEID, new String[] { houseId },
						ORDER_OLDEST_ONE);

				// ORDER_OLDEST_ONE yields the oldest kept alarm, so on/off trimming is bounded by
				// its timestamp.
				if (cursor.moveToFirst()) {
					long timestamp = cursor.getLong(cursor
							.getColumnIndex("timestamp"));
					trimOnOffRecords(resolver, timestamp);
				}
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	/**
	 * Leaves at most one on/off record of the house at or before timestamp, the newest such one;
	 * records after timestamp are untouched.
	 */
	private void trimOnOffRecords(ContentResolver resolver, long timestamp) {
		Cursor cursor = null;
		try {
			// records at or before the timestamp, newest first
			cursor = resolver.query(SurveillanceContentProvider.SWITCH_HISTORY_URI, PROJECTION_TIMESTAMP,
					SELECTION_TIMESTAMP_HOUSE,
					new String[] { String.valueOf(timestamp), houseId },
					"timestamp DESC");
			Log.d("xe", "count " + cursor.getCount());
			// keep only the newest of these records
			if (cursor.getCount() > 1) {
				// Position 1 is the second newest, and deleting everything at or before it leaves
				// one record. For example, 50, 40, 30 under an alarm at 60 deletes 40 and 30 and
				// keeps 50. With one record or none nothing is deleted.
				if (cursor.moveToPosition(1)) {
					long oldestTimestamp = cursor.getLong(cursor
							.getColumnIndex("timestamp"));
					if (oldestTimestamp != -1) {
						resolver.delete(SurveillanceContentProvider.SWITCH_HISTORY_URI, SELECTION_TIMESTAMP_HOUSE,
								new String[] { String.valueOf(oldestTimestamp), houseId });
					}
				}
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns every on/off timestamp of the house in ascending order, or an empty list when the
	 * query returns no cursor.
	 */
	private List loadTimestamps() {
		List timestamps = new ArrayList();
		ContentResolver resolver = appContext.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(SurveillanceContentProvider.SWITCH_HISTORY_URI,
					new String[] { "timestamp" },
					SELECTION_HOUSE_ID, new String[] { houseId },
					"timestamp ASC");

			if (null != cursor) {
				long data = -1;
				while (cursor.moveToNext()) {
					data = cursor.getLong(cursor
							.getColumnIndex("timestamp"));
					timestamps.add(data);
				}
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return timestamps;
	}

	/**
	 * Any value other than on or off leaves the stored status unchanged.
	 */
	private void applyOnOffStatus(String onoff) {
		SharedPreferences preferences = SurveillancePrefs
				.getPreferences(appContext);
		if ("off".equals(onoff)) {
			SurveillancePrefs.setStatusOff(preferences);
		} else if ("on".equals(onoff)) {
			SurveillancePrefs.setStatusOn(preferences);
		}
	}

	/**
	 * load alarmIds for de-duplicate alarm instances.
	 * 
	 * @return alarmId List
	 */
	private List loadAlarmIds() {
		List alarmIds = new ArrayList();
		ContentResolver resolver = appContext.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(SurveillanceContentProvider.ALARM_URI, PROJECTION_ALARM_ID,
					SELECTION_HOUSEID, new String[] { houseId }, null);
			if (null != cursor) {
				String alarmId = null;
				while (cursor.moveToNext()) {
					alarmId = cursor.getString(cursor
							.getColumnIndex("alarmid"));
					alarmIds.add(alarmId);
				}
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return alarmIds;
	}

	private void applyStatus(JSONObject result) throws JSONException {
		// 处理撤防布防方法
		if (result.has("status")) {
			String onoff = result.getString("status");
			applyOnOffStatus(onoff);
		}
	}

	/**
	 * apply all commits. return all deleted items.
	 */
	private List applyCommits(JSONObject result) throws JSONException {

		ContentResolver resolver = appContext.getContentResolver();
		// getJSONArray throws when commits is missing, which ends onSuccess before anything is
		// written.
		JSONArray commits = result.getJSONArray("commits");
		List deleteAlarms = new LinkedList();
		String[] where = null;
		if (commits.length() != 0) {
			SharedPreferences prefs = SurveillancePrefs
					.getPreferences(appContext);

			/*---最后一个提交ID---*/
			long commit = 0;
			// Commits apply in array order and commit ends as the id of the last valid entry; it
			// stays 0 when every entry is skipped.
			for (int i = 0; i < commits.length(); i++) {
				/*---isValidCommit判断这个Commit是否包含commit、operation和alarm_id---*/
				JSONObject jobj = commits.getJSONObject(i);
				if (!isValidCommit(jobj)) {
					RuntimeLogger.logError("ignore commit." + jobj.toString());
					continue;
				}
				
				commit = commits.getJSONObject(i).getLong(
						"commit");

				Log.d("commit", "commit : " + commit);

				String op = commits.getJSONObject(i).getString(
						"operation");
				if ("delete".equals(op)) {
					String alarmId = commits.getJSONObject(i).getString(
							"alarm_id");
					deleteAlarms.add(alarmId);
					// delete sql sentence through where parameter.
					where = new String[1];
					where[0] = alarmId;
					// The selection matches on alarmid alone, with no house condition.
					resolver.delete(SurveillanceContentProvider.ALARM_URI, "alarmid = ?", where);
				}
			}

			SurveillancePrefs.setCommit(prefs, commit);

			// broadcast deleted alarms
			int count = deleteAlarms.size();
			if (count > 0) {
				AlarmBroadcaster.broadcastDeleteAlarms(appContext,
						(String[]) deleteAlarms.toArray(new String[0]));
			}

			Log.d("commit",
					"update after commit : " + SurveillancePrefs.getCommit(prefs));
		}

		return deleteAlarms;
	}

	/**
	 * An entry lacking commit, operation or alarm_id is logged and skipped by applyCommits.
	 */
	private boolean isValidCommit(JSONObject jobj) {
		return null != jobj
				&& (jobj.has("commit")
						&& jobj.has("operation") && jobj
							.has("alarm_id"));
	}

	/**
	 * Sets the status from the first record, then inserts records above the smallest stored
	 * timestamp that are not already stored, and returns the inserted HistoryModels.
	 */
	private List insertOnOffRecords(JSONObject result) throws JSONException {
		ContentResolver resolver = appContext.getContentResolver();

		List newModels = new ArrayList();

		if (result.has("onoff_records")) {
			String records = result.getString("onoff_records");

			Log.d("re", records);

			JSONArray jsonRecords = new JSONArray(records);

			int size = jsonRecords.length();

			if (size > 0) {
				// load all timestamps for current house
				List timestamps = loadTimestamps();

				long latestTimestamp = 0;
				if (timestamps.size() > 0) {
					// loadTimestamps sorts ascending, so this is the smallest stored timestamp;
					// with none stored it stays 0.
					latestTimestamp = (Long) timestamps.get(0);
				}

				HistoryEntity first = new HistoryEntity(jsonRecords.getString(0));
				String command = first.getCommand();
				// Only the first record decides the status: start in any letter case turns it on,
				// any other command turns it off.
				if ("start".equalsIgnoreCase(command)) {
					applyOnOffStatus("on");
				} else {
					applyOnOffStatus("off");
				}

				for (int i = 0; i < size; ++i) {
					HistoryEntity entity = new HistoryEntity(jsonRecords.getString(i));

					// filter duplicate timestamps of current house
					if (entity.getTimestamp() > latestTimestamp && !timestamps.contains(entity.getTimestamp())) {
						HistoryModel model = new HistoryModel(entity);

						Uri uri = resolver.insert(
								SurveillanceContentProvider.SWITCH_HISTORY_URI,
								model.toContentValues());

						if (null != uri) {
							long id = ContentUris.parseId(uri);
							model.setId(id);
							newModels.add(model);
							timestamps.add(model.getTime());
						}
					}
				}
			}
		}

		return newModels;
	}

	/**
	 * Stores the server's curr_commit_id locally, but a local commit above it resets to 0; local
	 * 12 and remote 9 store 0, local 5 and remote 9 store 9.
	 */
	private void syncCommitId(JSONObject result) throws JSONException {
		if (result.has("curr_commit_id")) {
			long remoteCommitId = result.getLong("curr_commit_id");
			SharedPreferences pref = SurveillancePrefs.getPreferences(appContext);
			long localCommit = SurveillancePrefs.getCommit(pref);
			Log.d("commit", "remote commit " + remoteCommitId
					+ " , localCommit " + localCommit);
			if (localCommit > remoteCommitId) {
				SurveillancePrefs.setCommit(pref, 0);
			} else {
				
				//将远程commitID保存到本地
				SurveillancePrefs.setCommit(pref, remoteCommitId);
			}
		}
	}
}
