/*
 * Defines the SQLite schema of a local store named business.db, with three tables for businesses,
 * business types and communities. The model classes Business, BusinessType and Community read rows
 * through the public column-name constants and write rows with their toContentValues methods, so
 * renaming a column means changing it here and in those classes together. SQLiteOpenHelper calls
 * onCreate on first open, and calls onUpgrade or onDowngrade when the stored version differs from
 * DB_VERSION. Both of those drop every table and rebuild it, so cached rows do not survive a
 * version change.
 */
package com.valtalin.lifemap.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BusinessDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "business.db";
	/**
	 * Raising this number makes the next open run onUpgrade, and lowering it runs onDowngrade;
	 * both wipe all three tables.
	 */
	private static final int DB_VERSION = 1;
	// business
	private static final String SQL_DROP_BUSINESS_TABLE = "DROP TABLE IF EXISTS tb_business";
	/**
	 * Coordinates are kept as VARCHAR and parsed back to double by the model classes. operation
	 * defaults to -1 when an insert omits it, which is the same value Business uses when no
	 * operation is known. Each business row carries its own type_id and type_name, which
	 * Business.toContentValues takes from its BusinessType.
	 */
	private static final String SQL_CREATE_BUSINESS_TABLE = "CREATE TABLE IF NOT EXISTS tb_business(address VARCHAR, community_id VARCHAR, description VARCHAR, id INTEGER PRIMARY KEY, image_urls VARCHAR, latitude VARCHAR, logo_url VARCHAR, longitude VARCHAR, name VARCHAR, operation INTEGER DEFAULT -1, origin VARCHAR, origin_picture VARCHAR, qr_code VARCHAR, telephone VARCHAR, type_id INTEGER, type_name VARCHAR);";

	// business type
	private static final String SQL_DROP_BUSINESS_TYPE_TABLE = "DROP TABLE IF EXISTS tb_business_type";
	private static final String SQL_CREATE_BUSINESS_TYPE_TABLE = "CREATE TABLE IF NOT EXISTS tb_business_type(type_id INTEGER PRIMARY KEY, type_name VARCHAR);";

	// community
	private static final String SQL_DROP_COMMUNITY_TABLE = "DROP TABLE IF EXISTS tb_lifemap_community";
	/**
	 * Unlike in tb_business, id here is text, which matches the String communityId in Community.
	 */
	private static final String SQL_CREATE_COMMUNITY_TABLE = "CREATE TABLE IF NOT EXISTS tb_lifemap_community(id VARCHAR PRIMARY KEY, name VARCHAR, station VARCHAR, logo_url VARCHAR, diagram_url VARCHAR, detail_url VARCHAR, map_url VARCHAR, longitude VARCHAR, latitude VARCHAR, address VARCHAR, developer_id VARCHAR, property_management_id VARCHAR, released VARCHAR);";

	/**
	 * Several names, such as id, name, logo_url, address, longitude and latitude, exist in both
	 * tb_business and tb_lifemap_community, so one constant addresses the column in either table.
	 */
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_TYPE_ID = "type_id";
	public static final String COLUMN_OPERATION = "operation";
	public static final String COLUMN_TELEPHONE = "telephone";
	public static final String COLUMN_ADDRESS = "address";
	public static final String COLUMN_LONGITUDE = "longitude";
	public static final String COLUMN_LATITUDE = "latitude";
	public static final String COLUMN_ORIGIN = "origin";
	public static final String COLUMN_ORIGIN_PICTURE = "origin_picture";
	public static final String COLUMN_LOGO_URL = "logo_url";
	public static final String COLUMN_IMAGE_URLS = "image_urls";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_QR_CODE = "qr_code";
	public static final String COLUMN_COMMUNITY_ID = "community_id";
	public static final String COLUMN_TYPE_NAME = "type_name";

	public static final String COLUMN_STATION = "station"; // 地铁站
	public static final String COLUMN_DIAGRAM_URL = "diagram_url"; // 楼层图
	public static final String COLUMN_DETAIL_URL = "detail_url";// 详情图
	public static final String COLUMN_MAP_URL = "map_url";// 地图图片
	public static final String COLUMN_DEVELOPER_ID = "developer_id";// 开发商
	public static final String COLUMN_PROPERTY_MANAGEMENT_ID = "property_management_id";// 物业管理公司
	public static final String COLUMN_RELEASED = "released";// 是否出售或者出租

	protected static final String TABLE_BUSINESS = "tb_business";
	protected static final String TABLE_BUSINESS_TYPE = "tb_business_type";
	protected static final String TABLE_COMMUNITY = "tb_lifemap_community";

	public BusinessDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_BUSINESS_TABLE);
		db.execSQL(SQL_CREATE_BUSINESS_TYPE_TABLE);
		db.execSQL(SQL_CREATE_COMMUNITY_TABLE);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Downgrade reuses the upgrade path, so opening with a lower version also drops and
		// recreates the tables instead of raising SQLiteOpenHelper's default downgrade error.
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No table references another, so the drop order does not matter; onCreate then rebuilds
		// the schema empty.
		db.execSQL(SQL_DROP_BUSINESS_TABLE);
		db.execSQL(SQL_DROP_BUSINESS_TYPE_TABLE);
		db.execSQL(SQL_DROP_COMMUNITY_TABLE);
		onCreate(db);
	}

}
