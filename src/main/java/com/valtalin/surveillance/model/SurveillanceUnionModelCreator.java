/*
 * Rebuilds SurveillanceUnionModel objects from a Parcel through SurveillanceUnionModel(Parcel) and
 * allocates typed arrays for the Parcelable framework.
 */
package com.valtalin.surveillance.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SurveillanceUnionModelCreator implements
	Parcelable.Creator<SurveillanceUnionModel> {
    @Override
    public SurveillanceUnionModel createFromParcel(Parcel in) {
	return new SurveillanceUnionModel(in);
    }

    @Override
    public SurveillanceUnionModel[] newArray(int size) {
	return new SurveillanceUnionModel[size];
    }
}
