/*
 * Column names of the security table; the helper creates the table from them, and the provider
 * filters by ROW_ID and sorts by TIMESTAMP by default.
 */
package com.valtalin.security.db;

public interface SecurityColumns {
	public static final String ROW_ID = "_id";
	public static final String ID = "Id";
	public static final String TIMESTAMP = "Timestamp";
	public static final String DEFENCE_AREA = "DefenceArea";
	public static final String DEVICE_NAME = "DeviceName";
	public static final String USER_NAME = "UserName";
	public static final String HOUSE_ID = "HouseId";
	public static final String STATUS = "Status";
}
