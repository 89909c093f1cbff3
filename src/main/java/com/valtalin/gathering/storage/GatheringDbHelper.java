/*
 * Opens the gathering SQLite database and creates its single table of row id, user id and JSON
 * text. Any version change, up or down, drops that table and recreates it empty, so the stored
 * rows are lost.
 */
package com.valtalin.gathering.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class GatheringDbHelper extends SQLiteOpenHelper {
	final GatheringStore store;

	public GatheringDbHelper(GatheringStore store, Context context, String name, int version) {
		super(context, name, null, version);
		this.store = store;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS gathering_data(_id INTEGER PRIMARY KEY AUTOINCREMENT,user_id VARCHAR, json VARCHAR);");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db,
							int oldVersion, int newVersion) {
		// Downgrades reuse the upgrade path, so moving to a lower version wipes the table instead
		// of failing.
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
						  int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS gathering_data");
		onCreate(database);
	}
}
