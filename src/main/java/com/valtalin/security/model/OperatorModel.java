/*
 * Wraps an OperatorEntity with a row id and a username so it can be read from a database cursor,
 * written back as ContentValues, and passed in a Parcel. Equality and hash come from the entity
 * alone, so two models with different ids or usernames but equal entities count as equal.
 */
package com.valtalin.security.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.valtalin.security.bean.OperatorEntity;

public class OperatorModel extends AbstractBaseModel {
	
	public static final Parcelable.Creator CREATOR = new OperatorModelCreator();
	
	private OperatorEntity entity;
	
	protected OperatorModel() {
		super();
	}
	
	public OperatorModel(Cursor cursor) {
		super();
		id = cursor.getLong(cursor.getColumnIndex("_id"));
		username = cursor.getString(cursor.getColumnIndex("UserName"));
		entity = new OperatorEntity(cursor);
	}
	
	/**
	 * Reads id, username, then entity: the same order writeToParcel writes them, which both sides
	 * must keep.
	 */
	public OperatorModel(Parcel source) {
		super();
		id = source.readLong();
		username = source.readString();
		entity = new OperatorEntity(source);
	}
	
	public OperatorModel(String username, OperatorEntity entity) {
		super();
		this.username = username;
		if (entity == null) {
			throw new IllegalArgumentException("Entity can't be null.");
		}
		
		this.entity = entity;
	}

	@Override
	public int getModelType() {
		return AbstractBaseModel.TYPE_OPERATOR;
	}
	
	public void setEntity(OperatorEntity entity) {
		this.entity = entity;
	}
	
	@Override
	public long getEntityId() {
		return entity.getTimestamp();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public OperatorEntity getEntity() {
		return entity;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		
		OperatorModel m = (OperatorModel) o;
		return m.entity.equals(entity);
	}
	
	public ContentValues toContentValues() {
		// Starts from a copy of the entity's values and adds UserName, the column name the cursor
		// constructor reads back.
		ContentValues values = new ContentValues(entity.toContentValues());
		values.put("UserName", username);
		return values;
	}

	@Override
	public int hashCode() {
		return entity.hashCode();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(username);
		entity.writeToParcel(dest, flags);
	}
}
