/*
 * Opens house.db and defines its three tables: tb_house holds one row per House, keyed by id;
 * tb_households links house ids to households ids; tb_community stores community data for a house
 * and a households id. Any change of DB_VERSION, up or down, drops all three tables and recreates
 * them empty.
 */
package com.valtalin.control.core.device2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class HouseDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "house.db";
    /**
     * Changing this number in either direction runs onUpgrade, which discards all stored data.
     */
    private static final int DB_VERSION = 3;
    
    protected static final String TABLE_HOUSEHOLDS = "tb_households";
    protected static final String TABLE_HOUSE = "tb_house";
    protected static final String TABLE_COMMUNITY = "tb_community";
    protected static final String HOUSEHOLDS_ID_COLUMN = "households_id";
    protected static final String HOUSE_ID_COLUMN = "house_id";

    /**
     * Column names come from House, so this schema always matches House.toContentValues; id is the
     * primary key, so inserting an id already present fails.
     */
    private static final String CREATE_HOUSE_SQL = 
            "CREATE TABLE IF NOT EXISTS " + TABLE_HOUSE + "(" 
            + House.ALLOW_REDEPLOYMENT_COLUMN + " INTEGER, " 
            + House.CONFIG_LOCAL_PATH_COLUMN + " VARCHAR, " 
            + House.CONTROL_CONFIGURATION_SIZE_COLUMN + " LONG, " 
            + House.CONFIG_UNZIP_PATH_COLUMN + " VARCHAR, " 
            + House.CONTROL_CONFIGURATION_URL_COLUMN + " VARCHAR, " 
            + House.CONTROL_CONFIGURATION_VERSION_COLUMN + " VARCHAR, " 
            + House.EQUIPMENT_ID_COLUMN + " VARCHAR, " 
            + House.ID_COLUMN + " VARCHAR PRIMARY KEY, " 
            + House.NICKNAME_COLUMN + " VARCHAR, " 
            + House.QR_CODE_COLUMN + " VARCHAR, "
            + House.ROOM_NO_COLUMN + " VARCHAR, "
            + House.SERVICE_TAG_COLUMN + " VARCHAR);";
    
    /**
     * There is no key or uniqueness constraint here, so the same house and households pair can be
     * stored more than once.
     */
    private static final String CREATE_HOUSEHOLDS_SQL = 
            "CREATE TABLE IF NOT EXISTS " + TABLE_HOUSEHOLDS
                + "(" 
                + HOUSE_ID_COLUMN + " VARCHAR NOT NULL, "
                + HOUSEHOLDS_ID_COLUMN + " VARCHAR NOT NULL);";
    
    protected static final String CREATE_COMMUNITY_SQL = 
            "CREATE TABLE IF NOT EXISTS " + TABLE_COMMUNITY
                + "(" 
                + HOUSE_ID_COLUMN + " VARCHAR, " 
                + HOUSEHOLDS_ID_COLUMN + " VARCHAR, "
                + "community_id VARCHAR, "
                + "community_name VARCHAR, "
                + "diagram_url VARCHAR);";
    
    private static final String DROP_HOUSE_SQL = 
            "DROP TABLE IF EXISTS " + TABLE_HOUSE;

    private static final String DROP_HOUSEHOLDS_SQL = 
            "DROP TABLE IF EXISTS " + TABLE_HOUSEHOLDS;
    private static final String DROP_COMMUNITY_SQL = 
            "DROP TABLE IF EXISTS " + TABLE_COMMUNITY;

    
    final HouseManager manager;
    
    public HouseDbHelper(HouseManager manager, Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HOUSE_SQL);
        db.execSQL(CREATE_HOUSEHOLDS_SQL);
        db.execSQL(CREATE_COMMUNITY_SQL);
    }
    
    @Override
    public void onDowngrade (SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are dropped before onCreate runs, because the IF NOT EXISTS clauses would
        // otherwise keep the old tables and their old schemas.
        db.execSQL(DROP_HOUSE_SQL);
        db.execSQL(DROP_HOUSEHOLDS_SQL);
        db.execSQL(DROP_COMMUNITY_SQL);
        onCreate(db);
    }

}
