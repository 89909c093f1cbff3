/*
 * Writes records for one user into the owner's store, one row per record holding the record's JSON
 * text and the user id. start and stop set the flag that isRunning returns.
 */
package com.valtalin.gathering;

import android.content.ContentValues;

import com.valtalin.datagathering.DataRecorder;

import org.json.JSONObject;

class UserDataWriter implements DataRecorder {

	final DataGatheringServiceImpl owner;

	protected boolean enabled;

	protected String userId;

	public UserDataWriter(DataGatheringServiceImpl owner, String userId) {
		this.owner = owner;

		enabled = false;

		this.userId = "";

		this.userId = userId;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean record(JSONObject record) {
		// Returns false without writing when the record is null or the owner's store has been
		// closed by stop.
		if (record != null && owner.database != null) {
			ContentValues values = new ContentValues(1);
			values.put("json", record.toString());
			values.put("user_id", userId);
			owner.database.insertRow(values);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void start() {
		enabled = true;
	}

	@Override
	public void stop() {
		enabled = false;
	}

	@Override
	public boolean isRunning() {
		return enabled;
	}

}
