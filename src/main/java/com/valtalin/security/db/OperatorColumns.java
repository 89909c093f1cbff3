/*
 * Column names of the operator table, used when the database helper builds its CREATE statement
 * and when the provider adds row id filters.
 */
package com.valtalin.security.db;

public interface OperatorColumns {
	public static final String ROW_ID = "_id";
	public static final String TIMESTAMP = "Timestamp";
	public static final String FROM_USER_ID = "FromUserId";
	public static final String FROM = "From";
	public static final String FROM_USER_NAME = "FromUserName";
	public static final String USER_NAME = "UserName";
	public static final String STATUS = "Status";
	public static final String HOUSE_ID = "HouseId";
}
