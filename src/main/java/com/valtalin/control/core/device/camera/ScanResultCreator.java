/*
 * Lets the Parcelable machinery rebuild ScanResult objects; the Parcel constructor must read
 * fields in their written order, and newArray returns an all-null array.
 */
package com.valtalin.control.core.device.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs ScanResult.CREATOR by delegating to the Parcel constructor.
 */
final class ScanResultCreator implements Parcelable.Creator<ScanResult> {
    @Override
    public ScanResult createFromParcel(Parcel in) {
        return new ScanResult(in);
    }

    @Override
    public ScanResult[] newArray(int size) {
        return new ScanResult[size];
    }
}
