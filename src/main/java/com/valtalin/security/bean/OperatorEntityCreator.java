/*
 * Rebuilds OperatorEntity objects and arrays for Android's Parcel mechanism; the untyped
 * Parcelable.Creator methods forward to typed helpers that call the Parcel constructor.
 */
package com.valtalin.security.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class OperatorEntityCreator implements Parcelable.Creator {

    public OperatorEntity createEntity(Parcel source) {
        return new OperatorEntity(source);
    }

    public OperatorEntity[] createArray(int size) {
        return new OperatorEntity[size];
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
