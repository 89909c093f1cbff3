/*
 * Creates and versions the SQLite file holding the security and operator tables that the content
 * provider uses. onCreate builds both tables from the column constants. Any version change, up or
 * down, drops both tables and recreates them empty, so stored rows do not survive a
 * DATABASE_VERSION change.
 */
package com.valtalin.security.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SecurityDatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "Securitys.db";
	/**
	 * Raising or lowering this triggers onUpgrade or onDowngrade, which discard all rows.
	 */
	private static final int DATABASE_VERSION = 4;
	public static final String TABLE_SECURITY = "tb_security";
	public static final String TABLE_OPERATOR = "tb_operator";

	public SecurityDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public SecurityDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	private void createSecurityTable(SQLiteDatabase db) {
		// Id, Timestamp, DefenceArea, DeviceName and UserName are NOT NULL, so an insert lacking
		// any of them fails and the provider returns null; Status defaults to 0 (STATE_OFF) when
		// omitted.
		String statement = String
				.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR NOT NULL, %s INTEGER NOT NULL, %s VARCHAR NOT NULL, %s VARCHAR NOT NULL, %s VARCHAR NOT NULL, %s INTEGER DEFAULT 0, %s VARCHAR);",
						TABLE_SECURITY, SecurityColumns.ROW_ID,
						SecurityColumns.ID, SecurityColumns.TIMESTAMP,
						SecurityColumns.DEFENCE_AREA,
						SecurityColumns.DEVICE_NAME, SecurityColumns.USER_NAME,
						SecurityColumns.STATUS, SecurityColumns.HOUSE_ID);
		db.execSQL(statement);
	}

	private void createOperatorTable(SQLiteDatabase db) {
		// FromUserId, UserName, HouseId and FromUserName are NOT NULL; Timestamp and Status may be
		// omitted.
		String statement = String
				.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR NOT NULL, %s VARCHAR NOT NULL, %s LONG , %s VARCHAR NOT NULL, %s VARCHAR NOT NULL, %s INTEGER);",
						TABLE_OPERATOR, OperatorColumns.ROW_ID,
						OperatorColumns.FROM_USER_ID, OperatorColumns.USER_NAME,
						OperatorColumns.TIMESTAMP, OperatorColumns.HOUSE_ID,
						OperatorColumns.FROM_USER_NAME,
						OperatorColumns.STATUS);
		db.execSQL(statement);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createSecurityTable(db);
		createOperatorTable(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Delegating makes a downgrade drop and recreate both tables instead of raising
		// SQLiteOpenHelper's default downgrade error.
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops run before onCreate so its IF NOT EXISTS statements really recreate the tables
		// with the current columns.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPERATOR + ";");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SECURITY + ";");
		onCreate(db);
	}

}
