/*
 * Rebuilds HistoryModel objects from a Parcel through HistoryModel(Parcel) and allocates typed
 * arrays of them.
 */
package com.valtalin.surveillance.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryModelCreator implements Parcelable.Creator<HistoryModel> {
    @Override
    public HistoryModel createFromParcel(Parcel in) {
	return new HistoryModel(in);
    }

    @Override
    public HistoryModel[] newArray(int size) {
	return new HistoryModel[size];
    }
}
