/*
 * Rebuilds SurveillanceModel objects from a Parcel by delegating to SurveillanceModel(Parcel), and
 * allocates typed arrays of them for the Parcelable framework.
 */
package com.valtalin.surveillance.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SurveillanceModelCreator implements
	Parcelable.Creator<SurveillanceModel> {
    @Override
    public SurveillanceModel createFromParcel(Parcel in) {
	return new SurveillanceModel(in);
    }

    @Override
    public SurveillanceModel[] newArray(int size) {
	return new SurveillanceModel[size];
    }
}
