/*
 * Wraps a HistoryEntity with a database row id. It can be built from a Cursor row, a Parcel or an
 * entity, and it parcels the id first and then the entity.
 */
package com.valtalin.surveillance.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.valtalin.surveillance.entity.HistoryEntity;

public class HistoryModel extends AbstractBaseModel {

    private long id;
    private HistoryEntity entity;

    /**
     * The id stays 0 until setId is called.
     */
    public HistoryModel(HistoryEntity entity) {
	this.entity = entity;
    }

    public HistoryModel(Cursor cursor) {
	id = cursor.getLong(cursor.getColumnIndex("_id"));
	entity = new HistoryEntity(cursor);
    }

    public HistoryModel(Parcel in) {
	id = in.readLong();
	entity = new HistoryEntity(in);
    }

    public long getId() {
	return id;
    }

    public void setId(long id) {
	this.id = id;
    }

    public void setEntity(HistoryEntity entity) {
	this.entity = entity;
    }

    public HistoryEntity getEntity() {
	return entity;
    }

    public ContentValues toContentValues() {
	// The id is not included; only the entity's own columns are copied.
	ContentValues values = new ContentValues(entity.toContentValues());
	return values;
    }

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	// Write order must match HistoryModel(Parcel): the long id first, then the entity's fields.
	dest.writeLong(id);
	entity.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator CREATOR = new HistoryModelCreator();

    @Override
    public long getTime() {
	return entity.getTimestamp();
    }

    @Override
    public int getType() {
	return TYPE_HISTORY;
    }
}
