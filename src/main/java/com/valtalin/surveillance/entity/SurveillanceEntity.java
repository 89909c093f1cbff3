/*
 * Holds one surveillance alarm record, made of an alarm id, a house id, a video length, a picture
 * count and a timestamp. It converts that record among a database row, a Parcel, JSON text and
 * direct constructor arguments. The database form uses the columns alarmid, houseid, timestamp,
 * length and picturecount in both the Cursor constructor and toContentValues. The JSON form reads
 * different keys: uuid, house_id, timestamp, video_length and pic_count. writeToParcel and the
 * Parcel constructor share one field order, and CREATOR rebuilds instances from a Parcel.
 */
package com.valtalin.surveillance.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveillanceEntity implements Parcelable {
    /**
     * Key names of the JSON form.
     */
    private static final String KEY_UUID = "uuid";
    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_VIDEO_LENGTH = "video_length";
    private static final String KEY_PIC_COUNT = "pic_count";
    public static final Parcelable.Creator CREATOR = new SurveillanceEntityCreator();
    private String alarmId;
    private String houseId;
    private long videoLength;
    private int pictureCount;
    private long timestamp;

    /**
     * Each column is read by name, and the names must match those written by toContentValues for a
     * stored row to load back.
     */
    public SurveillanceEntity(Cursor cursor)
    {
        alarmId = cursor.getString(cursor.getColumnIndex("alarmid"));
        houseId = cursor.getString(cursor.getColumnIndex("houseid"));
        timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        videoLength = cursor.getInt(cursor.getColumnIndex("length"));
        pictureCount = cursor.getInt(cursor.getColumnIndex("picturecount"));
    }

    public SurveillanceEntity(Parcel parcel)
    {
        alarmId = parcel.readString();
        houseId = parcel.readString();
        videoLength = parcel.readLong();
        pictureCount = parcel.readInt();
        timestamp = parcel.readLong();
    }

    /**
     * The JSON uuid key becomes alarmId. Any missing key or wrongly typed value throws
     * JSONException.
     */
    public SurveillanceEntity(String s) throws JSONException
    {
        JSONObject jsonobject = new JSONObject(s);
        alarmId = jsonobject.getString("uuid");
        houseId = jsonobject.getString("house_id");
        timestamp = jsonobject.getLong("timestamp");
        videoLength = jsonobject.getLong("video_length");
        pictureCount = jsonobject.getInt("pic_count");
    }


    /**
     * The arguments go in the order alarm id, house id, video length, picture count, timestamp.
     * That is the Parcel order, not the column order, and the two longs are not checked against
     * each other.
     */
    public SurveillanceEntity(String s, String s1, long l, int i, long l1)
    {
        alarmId = s;
        houseId = s1;
        videoLength = l;
        pictureCount = i;
        timestamp = l1;
    }

    public ContentValues toContentValues()
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("alarmid", alarmId);
        contentvalues.put("houseid", houseId);
        contentvalues.put("timestamp", Long.valueOf(timestamp));
        contentvalues.put("length", Long.valueOf(videoLength));
        contentvalues.put("picturecount", Integer.valueOf(pictureCount));
        return contentvalues;
    }

    public void setPictureCount(int i)
    {
        pictureCount = i;
    }

    public void setVideoLength(long l)
    {
        videoLength = l;
    }

    public void setAlarmId(String s)
    {
        alarmId = s;
    }

    public String getAlarmId()
    {
        return alarmId;
    }

    public void setTimestamp(long l)
    {
        timestamp = l;
    }

    public void setHouseId(String s)
    {
        houseId = s;
    }

    public String getHouseId()
    {
        return houseId;
    }

    // Video length in milliseconds plus half a second
    public long getDurationMillis()
    {
        return (long)(((float)videoLength / 1000F + 0.5D) * 1000D);
    }

    public int describeContents()
    {
        return 0;
    }

    public int getPictureCount()
    {
        return pictureCount;
    }

    public long getTimestamp()
    {
        return timestamp;
    }


    /**
     * The order alarmId, houseId, videoLength, pictureCount, timestamp must match the Parcel
     * constructor, or values land in the wrong fields.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(alarmId);
        parcel.writeString(houseId);
        parcel.writeLong(videoLength);
        parcel.writeInt(pictureCount);
        parcel.writeLong(timestamp);
    }

}
