/*
 * A horizontal three-button selector for day, hour and minute, whose choices come from a JSON
 * message. Construction parses the message into day, hour and minute string lists, styles the
 * layout with middle dividers and a weight sum of three, inflates the button layout, and posts a
 * TimeButtonInitializer. Tapping any of the three buttons opens a single shared
 * TimeSelectorDialog, created on first use. The chosen values are read back from the button texts.
 */
package com.valtalin.commerce.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valtalin.commerce.core.message.Message2;
import com.bratelio.vanke.sunan.mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateTimeSelectorView extends LinearLayout implements
		View.OnClickListener, Validatable {
	/**
	 * None of these buttons is assigned in this class; getDay, getHour and getMinute read their
	 * current labels.
	 */
	Button dayButton;
	Button hourButton;
	Button minuteButton;
	List<String> hours = new ArrayList();
	List<String> days = new ArrayList();
	List<String> minutes = new ArrayList();
	private static final String DATE_FORMAT = "M月d日";
	private TimeSelectorDialog pickerDialog = null;

	@SuppressLint("NewApi")
	public DateTimeSelectorView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes, Message2 message) {
		super(context, attrs, defStyle, defStyleRes);
		initialize(message);
	}

	public DateTimeSelectorView(Context context, AttributeSet attrs,
			int defStyle, Message2 message) {
		super(context, attrs, defStyle);
		initialize(message);
	}

	public DateTimeSelectorView(Context context, AttributeSet attrs,
			Message2 message) {
		super(context, attrs);
		initialize(message);
	}

	public DateTimeSelectorView(Context context, Message2 message) {
		super(context);
		initialize(message);
	}

	/**
	 * Expects an object with an int "day" and the arrays "hour" and "minute". The calendar moves
	 * forward before each format, so today is excluded: day = 3 gives the next three days in
	 * month-day form, and a count of 0 or less leaves the list empty. Hour and minute entries get
	 * the 时 and 分 suffixes, so ["9","10"] becomes 9时 and 10时.
	 */
	private void parseData(Message2 message) throws JSONException {
		JSONObject object = new JSONObject(message.getData());

		int dayCount = object.getInt("day");

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT,
				Locale.getDefault());
		for (int i = 0; i < dayCount; i++) {
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			String str = sdf.format(calendar.getTime());
			days.add(str);
		}
		JSONArray arr = object.getJSONArray("hour");
		for (int i = 0; i < arr.length(); i++) {
			hours.add(arr.getString(i) + "时");
		}
		arr = object.getJSONArray("minute");
		for (int i = 0; i < arr.length(); i++) {
			minutes.add(arr.getString(i) + "分");
		}
	}

	protected void initialize(Message2 message) {
		try {
			// Malformed data or missing keys are rethrown unchecked, so a bad message makes
			// construction fail.
			parseData(message);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		setDividerDrawable(getResources().getDrawable(
				R.drawable.inset_divier_blue));
		setDividerPadding(2);
		setWeightSum(3);
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(android.R.color.white);
		inflate(getContext(), R.layout.cm_time_selector_layout, this);
		// Posted rather than called directly, so the initializer runs after construction has
		// finished.
		post(new TimeButtonInitializer(this));
	}

	@Override
	public boolean validate() {
		// Always passes; this field reports no errors.
		return true;
	}

	public String getDay() {
		return dayButton.getText().toString();
	}

	public String getHour() {
		return hourButton.getText().toString();
	}

	public String getMinute() {
		return minuteButton.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cm_time_day:
		case R.id.cm_time_hour:
		case R.id.cm_time_minute:
			if (pickerDialog == null) {
				pickerDialog = new TimeSelectorDialog(this, getContext());
			}
			pickerDialog.show();
			break;
		}
	}
}
