/*
 * Reads every row of the owner's store in ascending _id order and parses each row's json column
 * into one JSONArray. It also remembers the largest _id read, so the owner's addDataSource can
 * later delete exactly that batch. start and stop only flip the flag that isRunning reports;
 * collect does not consult it.
 */
package com.valtalin.gathering;

import android.database.Cursor;

import com.valtalin.datagathering.DataSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AllDataCollection implements DataSource {



	final DataGatheringServiceImpl owner;


	private boolean enabled;

	/**
	 * -1 means no batch is pending; addDataSource resets it to -1 after acting on it.
	 */
	protected int lastId;


	public AllDataCollection(DataGatheringServiceImpl owner) {
		this.owner = owner;
		enabled = false;
		lastId = -1;
	}

	@Override
	public JSONArray collect() {
		Cursor c = null;
		JSONArray jsonArray = new JSONArray();

		try {
			c = owner.database.queryRows(null, null, null, "_id ASC");
			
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
			// A malformed row ends the loop: the rows parsed so far are returned and lastId keeps
			// its previous value.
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
