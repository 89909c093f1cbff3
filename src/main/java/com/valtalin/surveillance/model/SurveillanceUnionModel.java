/*
 * Combines a SurveillanceModel with per-picture tags and a free-text note. Its time comes from the
 * wrapped entity's timestamp. Equality and hashing go through the wrapped model, so two items
 * match when their models share an id.
 */
package com.valtalin.surveillance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SurveillanceUnionModel extends AbstractBaseModel {

    private SurveillanceModel model;
    private String[] tags;
    private String note;

    public SurveillanceUnionModel(SurveillanceModel model, String[] tags,
	    String note) {
	this.model = model;
	// Without tags, one null slot is made per picture; a picture count of 3 gives a length-3 array
	// of nulls.
	if (tags == null) {
	    this.tags = new String[model.getEntity().getPictureCount()];
	} else {
	    this.tags = tags;
	}
	this.note = note;
    }

    public SurveillanceUnionModel(Parcel in) {
	model = new SurveillanceModel(in);
	// readStringArray fills an existing array whose length must equal the written one, so the tags
	// written must have had exactly the entity's picture count.
	tags = new String[model.getEntity().getPictureCount()];
	in.readStringArray(tags);
	note = in.readString();
    }

    public SurveillanceModel getModel() {
	return model;
    }

    public void setModel(SurveillanceModel model) {
	this.model = model;
    }

    public void setNote(String note) {
	this.note = note;
    }

    public void setTags(String[] tags) {
	this.tags = tags;
    }

    public String[] getTags() {
	return tags;
    }

    public String getNote() {
	return note;
    }

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	model.writeToParcel(dest, flags);
	dest.writeStringArray(tags);
	dest.writeString(note);
    }

    public static final Parcelable.Creator CREATOR = new SurveillanceUnionModelCreator();

    @Override
    public boolean equals(Object o) {
	boolean equal = false;
	if (o != null && o.getClass() == this.getClass()) {
	    SurveillanceUnionModel e = (SurveillanceUnionModel) o;
	    // A null model never equals anything, not even another item whose model is null.
	    if (model != null && model.equals(e.model)) {
		equal = true;
	    }
	}

	return equal;
    }

    @Override
    public int hashCode() {
	return model != null ? model.hashCode() : 0;
    }

    @Override
    public long getTime() {
	return model.getEntity().getTimestamp();
    }

    @Override
    public int getType() {
	return TYPE_UNION;
    }
}
