package com.valtalin.surveillance.loader;

import com.valtalin.surveillance.model.AbstractBaseModel;

import java.util.Comparator;

/**
 * comparator
 */
class TimestampComparator implements Comparator {
	final SurveillanceLoader loader;

	TimestampComparator(SurveillanceLoader loader) {
		this.loader = loader;
	}
	
	/**
	 * Positive when right is newer, so newer items sort first. For example, left 2000 and right
	 * 5000 gives a positive value.
	 */
	public int compareByTimestamp(AbstractBaseModel left, AbstractBaseModel right) {
		return Long.compare(right.getTime(), left.getTime());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByTimestamp((AbstractBaseModel)lhs, (AbstractBaseModel)rhs);
	}
}
