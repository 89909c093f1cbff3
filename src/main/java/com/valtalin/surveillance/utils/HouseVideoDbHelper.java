/*
 * Lays out the alarm, picture, video and switch record tables from the DbConstants names. Creating
 * the tables also clears the preferences of whichever house HouseUtils reports at that moment.
 * That clear resets the stored commit to getCommit's default of 0, so the next buildAlarmsRequest
 * sends a commit of 0.
 */
package com.valtalin.surveillance.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 报警、图片、视频及开关记录的数据库。版本变化时删表重建，并清空报警相关的偏好设置
 */
public final class HouseVideoDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "HouseVideo.db";
    /**
     * Changing this number triggers onUpgrade or onDowngrade on existing installs, which erases
     * every stored row.
     */
    private static final int DB_VERSION = 9;
	/**
	 * onCreate needs this to reach the preferences; every constructor sets it before any database
	 * is opened.
	 */
	private Context context;

    public HouseVideoDbHelper(Context context) {
        this(context, DB_NAME);
		this.context = context;
    }

    public HouseVideoDbHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
		this.context = context;
    }

    public HouseVideoDbHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
		this.context = context;
    }
	/**
	 * Alarms table: an autoincrement _id, then timestamp, length, houseid and alarmid as required
	 * columns, with alarmstatus and picturecount optional.
	 */
	private void createAlarmsTable(SQLiteDatabase db) {
		String sql = String.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER NOT NULL, %s LONG NOT NULL, %s VARCHAR NOT NULL, %s VARCHAR NOT NULL, %s INTEGER, %s INTEGER);",
				DbConstants.ALARMS_TABLE,
				DbConstants.ID_COLUMN, DbConstants.TIMESTAMP_COLUMN,
				DbConstants.LENGTH_COLUMN, DbConstants.HOUSE_ID_COLUMN,
				DbConstants.ALARM_ID_COLUMN, DbConstants.ALARM_STATUS_COLUMN,
				DbConstants.PICTURE_COUNT_COLUMN
		);
		db.execSQL(sql);
	}

	private void createImageTable(SQLiteDatabase db) {
		String sql = String.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s INTEGER, %s VARCHAR NOT NULL);",
				DbConstants.IMAGES_TABLE,
				DbConstants.IMAGE_ID_COLUMN, DbConstants.ID_COLUMN, DbConstants.PIC_INDEX_COLUMN,
				DbConstants.IMAGE_PATH_COLUMN
		);
		db.execSQL(sql);
	}

	/**
	 * The switch history columns reuse the JSON key names user_id and command through DbConstants,
	 * next to a timestamp and house_id.
	 */
	private void createSwitchHistoryTable(SQLiteDatabase db) {
		String sql = String.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAT NOT NULL, %s VARCHAT NOT NULL, %s INTEGER, %s VARCHAR NOT NULL);",
				DbConstants.SWITCH_HISTORY_TABLE,
				DbConstants.ID_COLUMN, DbConstants.USER_ID_KEY, DbConstants.COMMAND_KEY, DbConstants.TIMESTAMP_COLUMN,
				DbConstants.HOUSE_ID_KEY
		);
		db.execSQL(sql);
	}

    private void createVideoTable(SQLiteDatabase db) {
        String sql = String.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s VARCHAR NOT NULL);",
                DbConstants.VIDEO_TABLE,
                DbConstants.VIDEO_ID_COLUMN, DbConstants.ID_COLUMN, DbConstants.VIDEO_PATH_COLUMN
        );
        db.execSQL(sql);
    }

	/**
	 * SQLiteOpenHelper runs this when the database has no schema yet, and onUpgrade runs it again
	 * after each rebuild.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createAlarmsTable(db);
		createImageTable(db);
		createVideoTable(db);
		createSwitchHistoryTable(db);
		// Preferences are resolved for the current house only, so other houses' files keep their
		// commit and status.
		SharedPreferences sp = SurveillancePrefs.getPreferences(context);
		SurveillancePrefs.clearPreferences(sp);
	}

	/**
	 * Downgrades reuse the drop-and-rebuild path; the framework's default onDowngrade throws on a
	 * lower version.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables are dropped before onCreate recreates them; because the create statements use IF
		// NOT EXISTS, an old table left in place would keep its old columns.
		db.execSQL("DROP TABLE IF EXISTS tb_alarms;");
		db.execSQL("DROP TABLE IF EXISTS tb_image;");
        db.execSQL("DROP TABLE IF EXISTS tb_video;");
		db.execSQL("DROP TABLE IF EXISTS tb_switch_history;");
		onCreate(db);
	}

}
