/*
 * Wraps a SecurityEntity with a row id, a username and an integer status, and moves them between a
 * database cursor, ContentValues and a Parcel. Equality and hash depend only on the entity. So the
 * same entity with a different status or id counts as equal, e.g. in a set or when a list removes
 * it.
 */
package com.valtalin.security.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.valtalin.security.bean.SecurityEntity;

public class SecurityModel extends AbstractBaseModel {
	
	public static final Parcelable.Creator CREATOR = new SecurityModelCreator();
	
	private int status;
	private SecurityEntity entity;
	
	protected SecurityModel() {
		super();
	}
	
	public SecurityModel(Cursor cursor) {
		super();
		id = cursor.getLong(cursor.getColumnIndex("_id"));
		username = cursor.getString(cursor.getColumnIndex("UserName"));
		status = cursor.getInt(cursor.getColumnIndex("Status"));
		entity = new SecurityEntity(cursor);
	}
	
	/**
	 * Reads id, username, status, then entity, the exact order writeToParcel uses; changing one
	 * side alone shifts every later field.
	 */
	public SecurityModel(Parcel source) {
		super();
		id = source.readLong();
		username = source.readString();
		status = source.readInt();
		entity = new SecurityEntity(source);
	}
	
	public SecurityModel(String username, int status, SecurityEntity entity) {
		super();
		this.username = username;
		this.status = status;
		if (entity == null) {
			throw new IllegalArgumentException("Entity can't be null.");
		}
		
		this.entity = entity;
	}
	
	@Override
	public int getModelType() {
		return AbstractBaseModel.TYPE_SECURITY;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setEntity(SecurityEntity entity) {
		this.entity = entity;
	}
	
	@Override
	public long getEntityId() {
		// The entity's timestamp serves as the entity id.
		return entity.getTimestamp();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getStatus() {
		return status;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		
		SecurityModel m = (SecurityModel) o;
		return entity.equals(m.entity);
	}
	
	public SecurityEntity getEntity() {
		return entity;
	}

	/**
	 * Status and UserName are added to the entity's values under the column names the cursor
	 * constructor reads.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues(entity.toContentValues());
		values.put("Status", status);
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
		dest.writeInt(status);
		entity.writeToParcel(dest, flags);
	}
}
