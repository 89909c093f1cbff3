/*
 * Pads single-digit values with a leading zero, so 7 shows as 07 while 12 stays 12.
 */
package com.telvorix.base.widget;

import android.widget.NumberPicker;

class TwoDigitFormatter implements NumberPicker.Formatter {
	final MyTimePicker timePicker;

	TwoDigitFormatter(MyTimePicker timePicker) {
		this.timePicker = timePicker;
	}

	@Override
	public String format(int value) {
		return value <= 9 ? "0" + value : String.valueOf(value);
	}
}
