/*
 * Holds one image request for a model and picture index, with an optional callback and view; the
 * shorter constructor leaves both null.
 */
package com.valtalin.surveillance.imageloader.pending;

import android.widget.ImageView;

import com.valtalin.surveillance.imageloader.ImageCallback;
import com.valtalin.surveillance.model.SurveillanceUnionModel;

public class ImageTask {
	public SurveillanceUnionModel model;
	public int index;
	public ImageCallback target;

	public ImageView view;

	public String key;

	public ImageTask(SurveillanceUnionModel model, int index, ImageCallback target, ImageView view, String key) {
		this.model = model;
		this.index = index;
		this.target = target;
		this.view = view;
		this.key = key;
	}

	public ImageTask(SurveillanceUnionModel model, int index, String key) {
		this.model = model;
		this.index = index;
		this.key = key;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o.getClass() == getClass()) {
			ImageTask other = (ImageTask) o;

			// Keys compare ignoring case; a task whose own key is null equals no task, itself
			// included.
			return this.model.equals(other.model) && this.index == other.index && null != this.key && this.key.equalsIgnoreCase(other.key);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Leaves out key, which stays consistent with equals because equal tasks share model and
		// index.
		return model.hashCode() * 31 + index;
	}

}
