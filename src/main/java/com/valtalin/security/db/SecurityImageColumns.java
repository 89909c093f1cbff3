/*
 * Column names for image records: row id, defence area, user name, house id and image path.
 */
package com.valtalin.security.db;

public interface SecurityImageColumns {
	public static final String ROW_ID = "_id";
	public static final String DEFENCE_AREA = "DefenceArea";
	public static final String USER_NAME = "UserName";
	public static final String HOUSE_ID = "HouseId";
	public static final String IMAGE_PATH = "ImagePath";
}
