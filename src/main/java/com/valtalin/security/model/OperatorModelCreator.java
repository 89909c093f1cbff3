/*
 * Parcelable creator for OperatorModel; it rebuilds each model through its Parcel constructor and
 * makes arrays of the requested size.
 */
package com.valtalin.security.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OperatorModelCreator implements Parcelable.Creator {

	@Override
	public OperatorModel createFromParcel(Parcel source) {
		return new OperatorModel(source);
	}

	@Override
	public OperatorModel[] newArray(int size) {
		return new OperatorModel[size];
	}

}
