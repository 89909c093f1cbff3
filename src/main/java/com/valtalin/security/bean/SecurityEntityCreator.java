/*
 * Rebuilds SecurityEntity objects and arrays for Android's Parcel mechanism; the untyped
 * Parcelable.Creator methods forward to typed helpers that call the Parcel constructor.
 */
package com.valtalin.security.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SecurityEntityCreator implements Parcelable.Creator {
    public SecurityEntity createEntity(Parcel source) {
        return new SecurityEntity(source);
    }

    public SecurityEntity[] createArray(int size) {
        return new SecurityEntity[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createEntity(source);
    }


    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
