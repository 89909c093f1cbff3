/*
 * Per-user counterpart of the whole-store collection. collect reads only rows whose user_id equals
 * this userId, in ascending _id order, parses each json column into a JSONArray and keeps the
 * largest _id read in lastId. The owner's addGatherer uses lastId and userId to delete that batch.
 * start and stop just set the flag that isRunning returns.
 */
package com.valtalin.gathering;

import android.database.Cursor;

import com.valtalin.datagathering.ArrayDataGatherer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserDataCollection implements ArrayDataGatherer {

	private static final String USER_ID_SELECTION = "user_id = ?";

	final DataGatheringServiceImpl owner;

	private boolean enabled;

	protected int lastId;

	protected String userId;

	public UserDataCollection(DataGatheringServiceImpl owner, String userId) {
		this.owner = owner;

		enabled = false;
		lastId = -1;

		this.userId = "";

		this.userId = userId;
	}

	@Override
	public JSONArray collect() {
		Cursor c = null;
		JSONArray jsonArray = new JSONArray();

		try {
			c = owner.database.queryRows(null, USER_ID_SELECTION
					+ "", new String[] { userId }, "_id ASC");

			while (c.moveToNext()) {
				final int jsonIdx = c.getColumnIndex("json");
				String jsonString = c.getString(jsonIdx);
				JSONObject resolver = new JSONObject(jsonString);
				jsonArray.put(resolver);
			}

			if (jsonArray.length() > 0) {
				c.moveToLast();
				final int lastIdx = c.getColumnIndex("_id");
				lastId = c.getInt(lastIdx);
			}

		} catch (JSONException e) {
			// On a malformed row the partial array is returned and lastId keeps its previous
			// value.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return jsonArray;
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
