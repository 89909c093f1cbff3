/*
 * Holds one history record, made of a command string with a house id, a user id and a timestamp,
 * and moves it between three forms: a database row, a Parcel and JSON text. The Cursor constructor
 * and toContentValues share the column names command, house_id, user_id and timestamp, so a stored
 * row reads back into the same fields. writeToParcel and the Parcel constructor must keep the same
 * field order, and CREATOR lets Android rebuild instances from a Parcel.
 */
package com.valtalin.surveillance.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryEntity implements Parcelable {
    private String command;
    private String houseId;
    private String userId;
    private long timestamp;
    public static final Parcelable.Creator CREATOR = new HistoryEntityCreator();
    public HistoryEntity(Cursor cursor)
    {
        command = cursor.getString(cursor.getColumnIndex("command"));
        houseId = cursor.getString(cursor.getColumnIndex("house_id"));
        userId = cursor.getString(cursor.getColumnIndex("user_id"));
        timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
    }

    public HistoryEntity(Parcel parcel)
    {
        command = parcel.readString();
        houseId = parcel.readString();
        userId = parcel.readString();
        timestamp = parcel.readLong();
    }

    /**
     * Parses JSON text that uses the same key names as the table columns. A missing key or a
     * non-numeric timestamp throws JSONException instead of leaving a default.
     */
    public HistoryEntity(String s) throws JSONException
    {
        JSONObject jsonobject = new JSONObject(s);
        command = jsonobject.getString("command");
        houseId = jsonobject.getString("house_id");
        userId = jsonobject.getString("user_id");
        timestamp = jsonobject.getLong("timestamp");
    }

    public String getUserId()
    {
        return userId;
    }

    public void setTimestamp(long l)
    {
        timestamp = l;
    }

    public void setUserId(String s)
    {
        userId = s;
    }

    public String getHouseId()
    {
        return houseId;
    }

    public void setHouseId(String s)
    {
        houseId = s;
    }

    public String getCommand()
    {
        return command;
    }

    public void setCommand(String s)
    {
        command = s;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public int describeContents()
    {
        return 0;
    }

    public ContentValues toContentValues()
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("command", command);
        contentvalues.put("house_id", houseId);
        contentvalues.put("user_id", userId);
        contentvalues.put("timestamp", Long.valueOf(timestamp));
        return contentvalues;
    }

    /**
     * The field order here must match the Parcel constructor exactly, since reordering either side
     * shifts values into the wrong fields.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(command);
        parcel.writeString(houseId);
        parcel.writeString(userId);
        parcel.writeLong(timestamp);
    }

}
