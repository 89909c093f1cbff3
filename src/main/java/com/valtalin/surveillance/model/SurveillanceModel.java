/*
 * Pairs a SurveillanceEntity with a row id and an integer alarm status. It loads from a Cursor row
 * that has _id and alarmstatus columns, or from a Parcel. toContentValues adds alarmstatus to the
 * entity's values, and equality and hashing depend only on the id.
 */
package com.valtalin.surveillance.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.valtalin.surveillance.entity.SurveillanceEntity;

public class SurveillanceModel implements Parcelable {

    private long id;
    private int alarmStatus;
    private SurveillanceEntity entity;

    /**
     * Models built here keep id 0 until setId, so any two of them compare equal under equals.
     */
    public SurveillanceModel(int alarmStatus, SurveillanceEntity entity) {
	this.alarmStatus = alarmStatus;
	this.entity = entity;
    }

    public SurveillanceModel(Cursor cursor) {
	id = cursor.getLong(cursor.getColumnIndex("_id"));
	alarmStatus = cursor.getInt(cursor.getColumnIndex("alarmstatus"));
	entity = new SurveillanceEntity(cursor);
    }

    public SurveillanceModel(Parcel in) {
	id = in.readLong();
	alarmStatus = in.readInt();
	entity = new SurveillanceEntity(in);
    }

    public long getId() {
	return id;
    }

    public void setAlarmStatus(int alarmStatus) {
	this.alarmStatus = alarmStatus;
    }

    public void setId(long id) {
	this.id = id;
    }

    public void setEntity(SurveillanceEntity entity) {
	this.entity = entity;
    }

    public int getAlarmStatus() {
	return alarmStatus;
    }

    public SurveillanceEntity getEntity() {
	return entity;
    }

    public ContentValues toContentValues() {
	ContentValues values = new ContentValues(entity.toContentValues());
	values.put("alarmstatus", alarmStatus);
	return values;
    }

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	// The order id, alarmStatus, entity must match SurveillanceModel(Parcel).
	dest.writeLong(id);
	dest.writeInt(alarmStatus);
	entity.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator CREATOR = new SurveillanceModelCreator();

    @Override
    public boolean equals(Object o) {
	if (o == null || o.getClass() != this.getClass()) {
	    return false;
	}

	SurveillanceModel e = (SurveillanceModel) o;

	return e.id == id;
    }

    @Override
    public int hashCode() {
	// Folds the high 32 bits of id into the low ones, as Long.hashCode does; for id 7 the high
	// half is 0, so the hash is 7.
	return (int) (id ^ (id >>> 32));
    }
}
