/*
 * Keeps the activity's list selection in step with its adapter by resyncing it after every data
 * change or invalidation.
 */
package com.valtalin.surveillance;

import android.database.DataSetObserver;

class AlarmListObserver extends DataSetObserver {
	final SurveillanceActivity activity;

	AlarmListObserver(SurveillanceActivity activity) {this.activity = activity;}

	@Override
	public void onChanged() {
		super.onChanged();
		activity.syncListSelection();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		activity.syncListSelection();
	}
}
