/*
 * Builds three NumberPicker wheels, hour, minute then second, all formatted by one shared
 * TwoDigitFormatter and each given a TimeValueListener on this view. The hour, minute and second
 * fields are what getTimeString formats. setTimeFromString sets both those fields and the wheels.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Three wheels for hour, minute and second, shown with two digits. The time goes in and out as
 * text, "08:30:00".
 */
public class MyTimePicker extends LinearLayout {

	private static final String SEPARATOR = ":";

	NumberPicker hourPicker;
	NumberPicker minutePicker;
	NumberPicker secondPicker;
	int hour = 0;
	int minute = 0;
	int second = 0;
	private final TwoDigitFormatter formatter = new TwoDigitFormatter(this);

	public MyTimePicker(Context context) {
		this(context, null);
	}

	public MyTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		hourPicker = createPicker(context, 23);
		minutePicker = createPicker(context, 59);
		secondPicker = createPicker(context, 59);
	}

	/**
	 * The wheel runs from 0 to maxValue; the order of calls sets the order on screen.
	 */
	private NumberPicker createPicker(Context context, int maxValue) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(maxValue);
		picker.setFormatter(formatter);
		picker.setOnValueChangedListener(new TimeValueListener(this));
		// Keeps the wheel's own text field from taking focus, so the value is turned rather than
		// typed.
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return picker;
	}

	/**
	 * Reads "hour{separator}minute[{separator}second]"; a part that is not a number throws
	 * NumberFormatException.
	 */
	public void setTimeFromString(String time, String separator) {
		// Pattern.quote makes the separator literal; "8:30" with ":" gives hour 8, minute 30,
		// second 0.
		String[] parts = time.trim().split(java.util.regex.Pattern.quote(separator));
		hour = Integer.parseInt(parts[0].trim());
		minute = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
		second = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
		hourPicker.setValue(hour);
		minutePicker.setValue(minute);
		secondPicker.setValue(second);
	}

	/**
	 * For 8, 30 and 0 this gives "08:30:00".
	 */
	public String getTimeString() {
		return formatter.format(hour) + SEPARATOR + formatter.format(minute) + SEPARATOR
				+ formatter.format(second);
	}
}
