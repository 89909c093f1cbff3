/*
 * Names a business category by id and text. It is built from a cursor, from JSON, or directly, and
 * its toContentValues fills the type_id and type_name columns that appear both in tb_business_type
 * and in each tb_business row.
 */
package com.valtalin.lifemap.core.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.valtalin.lifemap.core.db.BusinessDatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class BusinessType {

	private int typeId;
	private String typeName;

	public BusinessType(int typeId, String typeName) {
		this.typeId = typeId;
		this.typeName = typeName;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public BusinessType(Cursor c) {
		this.typeId = c.getInt(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_TYPE_ID));
		this.typeName = c.getString(c.getColumnIndex(BusinessDatabaseHelper.COLUMN_TYPE_NAME));
	}

	/**
	 * Accepts two JSON shapes: one with type_id and type_name keys, and one with plain id and name
	 * keys. For example, {"id":5,"name":"Food"} gives type 5 named "Food". A business object that
	 * lacks the type keys therefore yields its own id and name.
	 */
	public BusinessType(JSONObject j) throws JSONException {
		if (j.has(BusinessDatabaseHelper.COLUMN_TYPE_ID)) {
			this.typeId = j.getInt(BusinessDatabaseHelper.COLUMN_TYPE_ID);
		} else {
			this.typeId = j.getInt(BusinessDatabaseHelper.COLUMN_ID);
		}
		if (j.has(BusinessDatabaseHelper.COLUMN_TYPE_NAME)) {
			this.typeName = j.getString(BusinessDatabaseHelper.COLUMN_TYPE_NAME);
		} else {
			this.typeName = j.getString(BusinessDatabaseHelper.COLUMN_NAME);
		}

	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues(2);
		values.put(BusinessDatabaseHelper.COLUMN_TYPE_ID, this.typeId);
		values.put(BusinessDatabaseHelper.COLUMN_TYPE_NAME, this.typeName);
		return values;
	}

	protected void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	protected void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
