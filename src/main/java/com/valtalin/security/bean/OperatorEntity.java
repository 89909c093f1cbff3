/*
 * Holds one operator event for a house: the issuing user's id and name, a status code, a timestamp
 * and the house id. An entity is built from a database cursor row, from a Parcel, or from a JSON
 * state string plus a house id, and goes back out through toContentValues or writeToParcel. The
 * cursor constructor and toContentValues share the same five column names, so a row written by one
 * reads back through the other. Equality and hashing use only the timestamp, so two events with
 * the same timestamp count as one entity in sets and maps.
 */
package com.valtalin.security.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatorEntity implements Parcelable {

    private static final String TAG = OperatorEntity.class.getSimpleName();

    /**
     * Android reads this static field to rebuild entities from a Parcel; the creator calls the
     * Parcel constructor below.
     */
    public static final Creator CREATOR = new OperatorEntityCreator();

    private int status;
    private long timestamp;

    private String fromUserName;
    private String fromUserId;

    private String houseId;

    protected OperatorEntity() {
        super();
    }

    /**
     * The cursor must already be positioned on a row that holds all five columns that
     * toContentValues writes.
     */
    public OperatorEntity(Cursor cursor) {
        fromUserId = cursor.getString(cursor.getColumnIndex("FromUserId"));
        fromUserName = cursor.getString(cursor.getColumnIndex("FromUserName"));
        status = cursor.getInt(cursor.getColumnIndex("Status"));
        timestamp = cursor.getLong(cursor.getColumnIndex("Timestamp"));
        houseId = cursor.getString(cursor.getColumnIndex("HouseId"));
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, user id, status, timestamp, house id;
     * changing one order without the other mixes the fields up.
     */
    public OperatorEntity(Parcel source) {
        fromUserName = source.readString();
        fromUserId = source.readString();
        status = source.readInt();
        timestamp = source.readLong();
        houseId = source.readString();
    }

    /**
     * The JSON keys differ from the column names: the user name comes from "From", not
     * "FromUserName". A missing key or wrong type throws JSONException, and the house id comes
     * from the argument, not the JSON.
     */
    public OperatorEntity(String houseId, String state) throws JSONException {
        JSONObject op = new JSONObject(state);
        fromUserId = op.getString("FromUserId");
        fromUserName = op.getString("From");
        Log.d(TAG, "from " + fromUserName);
        status = op.getInt("Status");
        timestamp = op.getLong("Timestamp");

        this.houseId = houseId;
    }


    public String getHouseId() {
        return houseId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean equals(Object object) {
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // OperatorEntity.
        if (object != null && object.getClass() == getClass()) {
            OperatorEntity rhs = (OperatorEntity) object;
            return rhs.timestamp == this.timestamp;
        }
        return false;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("FromUserName", fromUserName);
        contentValues.put("FromUserId", fromUserId);
        contentValues.put("HouseId", houseId);
        contentValues.put("Status", status);
        contentValues.put("Timestamp", timestamp);

        return contentValues;
    }

    /**
     * Derived from the timestamp only, matching equals.
     */
    @Override
    public int hashCode() {
        return (int) (timestamp ^ (timestamp >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromUserName);
        dest.writeString(fromUserId);
        dest.writeInt(status);
        dest.writeLong(timestamp);
        dest.writeString(houseId);
    }

}
