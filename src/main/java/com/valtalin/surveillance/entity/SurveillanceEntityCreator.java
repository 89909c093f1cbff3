/*
 * Rebuilds SurveillanceEntity objects from a Parcel for SurveillanceEntity.CREATOR. The untyped
 * createFromParcel and newArray delegate to the typed fromParcel and newSurveillanceArray, whose
 * array holds only nulls.
 */
package com.valtalin.surveillance.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class SurveillanceEntityCreator implements Parcelable.Creator
{
    public SurveillanceEntity fromParcel(Parcel parcel)
    {
        return new SurveillanceEntity(parcel);
    }

    public SurveillanceEntity[] newSurveillanceArray(int i)
    {
        return new SurveillanceEntity[i];
    }

    public  Object createFromParcel(Parcel parcel)
    {
        return fromParcel(parcel);
    }

    public  Object[] newArray(int i)
    {
        return newSurveillanceArray(i);
    }
}
