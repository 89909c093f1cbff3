/*
 * Parcelable creator for SecurityModel; it rebuilds each model through its Parcel constructor and
 * makes arrays of the requested size.
 */
package com.valtalin.security.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SecurityModelCreator implements Parcelable.Creator {

	@Override
	public SecurityModel createFromParcel(Parcel source) {
		return new SecurityModel(source);
	}

	@Override
	public SecurityModel[] newArray(int size) {
		return new SecurityModel[size];
	}

}
