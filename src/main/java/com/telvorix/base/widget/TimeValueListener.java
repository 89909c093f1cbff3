/*
 * Copies a NumberPicker's new value into the time picker's hour, minute or second field, matching
 * the picker by identity; changes from any other picker are ignored.
 */
package com.telvorix.base.widget;

import android.widget.NumberPicker;

class TimeValueListener implements NumberPicker.OnValueChangeListener {

	final MyTimePicker timePicker;

	TimeValueListener(MyTimePicker timePicker) {
		this.timePicker = timePicker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

		if (timePicker.hourPicker == picker) {
			timePicker.hour = newVal;
		} else if (timePicker.minutePicker == picker) {
			timePicker.minute = newVal;
		} else if (timePicker.secondPicker == picker) {
			timePicker.second = newVal;
		}
	}

}
