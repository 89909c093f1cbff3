/*
 * Wraps one writable SQLite database that holds the gathering_data table. The constructor opens it
 * through GatheringDbHelper at version 2. The delete, insert and query methods pass their
 * arguments straight through against that table, and callers name columns with the public
 * constants. close releases the database and then the helper and nulls both, so no other method
 * may be called after it.
 */
package com.valtalin.gathering.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class GatheringStore {
	public static final String ID_COLUMN = "_id";
	public static final String USER_ID_COLUMN = "user_id";
	public static final String JSON_COLUMN = "json";

	private static final String DB_NAME = "gathering.db";
	private static final String TABLE_NAME = "gathering_data";
	private static final int DB_VERSION = 2;

	private static final String CREATE_TABLE_SQL = new StringBuilder()
			.append("CREATE TABLE IF NOT EXISTS ")
			.append(TABLE_NAME)
			.append("(")
			.append(ID_COLUMN)
			.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append(USER_ID_COLUMN)
			.append(" VARCHAR, ")
			.append(JSON_COLUMN)
			.append(" VARCHAR);")
			.toString();

	private SQLiteDatabase database = null;
	private GatheringDbHelper helper = null;

	public GatheringStore(Context ctx) {
		helper = new GatheringDbHelper(this, ctx, DB_NAME, DB_VERSION);
		// Opening here means construction already creates or upgrades the table through the
		// helper's callbacks.
		database = helper.getWritableDatabase();
	}

	public int deleteRows(String whereClause, String[] whereArgs) {
		return this.database.delete(TABLE_NAME, whereClause, whereArgs);
	}

	public long insertRow(ContentValues values) {
		// Returns the new row id, or -1 when SQLite reports an insert error, as
		// SQLiteDatabase.insert does.
		return this.database.insert(TABLE_NAME, null, values);
	}

	public Cursor queryRows(String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		return this.database.query(TABLE_NAME, columns, selection,
				selectionArgs, null, null, orderBy);
	}

	public void close() {
		database.close();
		database = null;

		helper.close();
		helper = null;
	}
}
