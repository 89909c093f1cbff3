/*
 * SQLiteOpenHelper for the egovtong_database file, which holds only the egovtong_news table.
 * onCreate runs each CREATE statement. onUpgrade runs each DROP statement and then onCreate, so a
 * version change rebuilds the table empty.
 */
package com.telvorix.egovtong.stats;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 新闻数据库
 *
 */
public class NewsDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes existing installs drop and recreate egovtong_news the next time
	 * the database is opened, discarding all stored news.
	 */
	private static final int DATABASE_VERSION = 63;

	public static final String DATABASE_NAME = "egovtong_database";

	private static NewsDatabaseHelper instance = null;

	private static String[] DROP_STATEMENTS = new String[] { "DROP TABLE IF EXISTS egovtong_news" };

	/**
	 * id is the primary key, which NewsDao's lookups and updates by id rely on; status defaults to
	 * 0, the unread value.
	 */
	private static String[] CREATE_STATEMENTS = new String[] { "CREATE TABLE IF NOT EXISTS egovtong_news "
		+ "(id text PRIMARY KEY, communitys text, title text, body text, image_url text, redirect_type text, timestamp text, redirect_info text, status int DEFAULT 0)"
	};

	public NewsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		setup(context);
	}

	public NewsDatabaseHelper(Context context, int dbVersion) {
		super(context, DATABASE_NAME, null, dbVersion);
		setup(context);
	}

	public NewsDatabaseHelper(Context context, SQLiteDatabase.CursorFactory cusFactory, int dbVersion) {
		super(context, DATABASE_NAME, cusFactory, dbVersion);
	}

	/**
	 * Lazily creates one shared helper; only the first context passed is used.
	 */
	public static NewsDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NewsDatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase dblite) {
		for (int i = 0; i < NewsDatabaseHelper.CREATE_STATEMENTS.length; i++) {
			dblite.execSQL(NewsDatabaseHelper.CREATE_STATEMENTS[i]);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (int i = 0; i < NewsDatabaseHelper.DROP_STATEMENTS.length; i++) {
			db.execSQL(NewsDatabaseHelper.DROP_STATEMENTS[i]);
		}

		onCreate(db);
	}

	/**
	 * Accepts null or an already closed cursor without error.
	 */
	public static void closeCursor(Cursor cursor) {
		if ((cursor != null) && (!cursor.isClosed())) cursor.close();
	}

	private void setup(Context context) {
	}
}
