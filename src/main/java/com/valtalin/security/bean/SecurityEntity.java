/*
 * Holds one security record for a house: a device id, its defence area, the device name and a
 * timestamp. As with the operator entity, it is built from a cursor row, a Parcel, or a JSON state
 * string with a separately given house id, and written back through toContentValues or
 * writeToParcel using the same field names. Identity rests on the id alone, compared ignoring
 * case, so records with the same id but different timestamps are equal.
 */
package com.valtalin.security.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class SecurityEntity implements Parcelable {

    private static final String TAG = SecurityEntity.class.getSimpleName();

    public static final Creator CREATOR = new SecurityEntityCreator();

    private long timestamp;
    private String houseId;
    private String id;
    private String defenceArea;
    private String deviceName;


    protected SecurityEntity() {
        super();
    }

    /**
     * The cursor must already be positioned on a row holding the five columns that toContentValues
     * writes.
     */
    public SecurityEntity(Cursor cursor) {
        houseId = cursor.getString(cursor.getColumnIndex("HouseId"));
        defenceArea = cursor.getString(cursor.getColumnIndex("DefenceArea"));
        deviceName = cursor.getString(cursor.getColumnIndex("DeviceName"));
        id = cursor.getString(cursor.getColumnIndex("Id"));
        timestamp = cursor.getLong(cursor.getColumnIndex("Timestamp"));
    }


    /**
     * Order is house id, defence area, device name, id, timestamp, mirroring writeToParcel; the
     * two must change together.
     */
    public SecurityEntity(Parcel source) {
        houseId = source.readString();
        defenceArea = source.readString();
        deviceName = source.readString();
        id = source.readString();
        timestamp = source.readLong();
    }


    /**
     * Logs the raw state string before parsing; a missing DefenceArea, DeviceName, Id or Timestamp
     * key throws JSONException.
     */
    public SecurityEntity(String houseId, String state) throws JSONException {
        this.houseId = houseId;
        Log.d(TAG, "temp " + state);
        JSONObject temp = new JSONObject(state);
        defenceArea = temp.getString("DefenceArea");
        deviceName = temp.getString("DeviceName");
        id = temp.getString("Id");
        timestamp = temp.getLong("Timestamp");
    }

    public String getHouseId() {
        return houseId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setDefenceArea(String defenceArea) {
        this.defenceArea = defenceArea;
    }

    public String getDefenceArea() {
        return this.defenceArea;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object != null && object.getClass() == getClass()) {
            SecurityEntity rhs = (SecurityEntity) object;
            // True only when the other id is non-null and matches this id ignoring case, e.g.
            // "ab1" equals "AB1"; a null id on either side gives false.
            if (rhs.id != null && rhs.id.equalsIgnoreCase(this.id)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("HouseId", houseId);
        contentValues.put("DefenceArea", defenceArea);
        contentValues.put("DeviceName", deviceName);
        contentValues.put("Id", id);
        contentValues.put("Timestamp", timestamp);

        return contentValues;
    }

    /**
     * Hashes the id ignoring case, matching equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(houseId);
        dest.writeString(defenceArea);
        dest.writeString(deviceName);
        dest.writeString(id);
        dest.writeLong(timestamp);
    }

}
