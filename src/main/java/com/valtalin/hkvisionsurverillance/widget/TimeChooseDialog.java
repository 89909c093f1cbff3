/*
 * Full-height dialog holding a calendar, a time picker and a confirm button. Confirming combines
 * the calendar's day with the picker's hour and minute. It passes the result in milliseconds,
 * together with the dialog, to the listener, which decides whether to dismiss it.
 */
package com.valtalin.hkvisionsurverillance.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TimePicker;

import com.bratelio.vanke.sunan.mobile.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择时间的对话框
 * 
 */
public class TimeChooseDialog extends Dialog implements View.OnClickListener {
	private OnTimeSelectedListener listener;
	private Button confirmButton;
	private Context context;
	private CalendarView calendarView;
	private TimePicker timePicker;
	public TimeChooseDialog(Context context) {
		super(context, R.style.FullHeightDialog);
		this.context = context;
	}
	public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener, the click does nothing and the dialog stays open.
		if (listener != null) {
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			calendar.setTimeInMillis(calendarView.getDate());
			// Strips the time of day from the calendar's value to reach that day's local midnight
			// in seconds. For example, a value at 14:35:20 loses 52520 s, and a picker time of
			// 9:05 then adds 32700 s. Milliseconds below a second are dropped by the division.
			long min = calendar.getTime().getTime()/1000 - calendar.get(Calendar.HOUR_OF_DAY)*60*60 - calendar.get(Calendar.MINUTE)*60 - calendar.get(Calendar.SECOND);
			min +=  timePicker.getCurrentHour()*60*60 + timePicker.getCurrentMinute()*60;
			listener.onTimeSelected(this, min*1000);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hs_l_activity_choose_time_dialog);
		confirmButton = (Button)findViewById(R.id.button1);
		calendarView = (CalendarView)findViewById(R.id.calendarView1);
		timePicker = (TimePicker)findViewById(R.id.timePicker1);
		// The views exist only after onCreate, which runs when the dialog is first shown, so
		// onClick relies on show having been called.
		confirmButton.setOnClickListener(this);
	}

}
