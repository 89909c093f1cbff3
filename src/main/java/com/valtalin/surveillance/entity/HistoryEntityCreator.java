/*
 * Rebuilds HistoryEntity objects from a Parcel for HistoryEntity.CREATOR. The untyped Creator
 * methods delegate to the typed fromParcel and newHistoryArray, whose array holds only nulls.
 */
package com.valtalin.surveillance.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryEntityCreator implements Parcelable.Creator
{
    public HistoryEntity fromParcel(Parcel parcel)
    {
        return new HistoryEntity(parcel);
    }

    public HistoryEntity[] newHistoryArray(int i)
    {
        return new HistoryEntity[i];
    }

    public  Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    public  Object[] newArray(int i)
    {
        return newHistoryArray(i);
    }
}
