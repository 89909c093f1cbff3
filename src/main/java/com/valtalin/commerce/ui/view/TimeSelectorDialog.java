/*
 * Shows a full-screen dialog with three wheels over the picker's hour, day and minute lists, and
 * starts each wheel at the entry its button currently shows. Confirming copies each wheel's chosen
 * entry back to the matching picker button and then closes the dialog; cancelling closes it with
 * no changes. The picker's lists and buttons are shared state, and the buttons must already be
 * bound, for example by TimeButtonInitializer, before onCreate reads their text.
 */
package com.valtalin.commerce.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.valtalin.security.dialog.BaseDialog;
import com.bratelio.vanke.sunan.mobile.R;

import kankan.wheel.widget.WheelView;

class TimeSelectorDialog extends BaseDialog implements View.OnClickListener
{
	private WheelView hourWheel;
	private WheelView dayWheel;
	private WheelView minuteWheel;
	private View cancelButton;
	private View confirmButton;
	final DateTimeSelectorView picker;
	
	public TimeSelectorDialog(DateTimeSelectorView picker, Context context)
	{
		super(context);
		this.picker = picker;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.cm_time_selector_comfirm_btn:
				int hour = hourWheel.getCurrentItem();
				// The size check skips an index past the end of the list, which leaves the button
				// text as it was, for example when the list is empty and the wheel reports 0.
				if (picker.hours.size() > hour)
				{
					picker.hourButton.setText(picker.hours.get(hour));
				}
				int day = dayWheel.getCurrentItem();
				if (picker.days.size() > day)
				{
					picker.dayButton.setText(picker.days.get(day));
				}
				int minute = minuteWheel.getCurrentItem();
				if (picker.minutes.size() > minute)
				{
					picker.minuteButton.setText(picker.minutes.get(minute));
				}
				
			// Confirm has no break, so it falls through to this case and confirming also dismisses
			// the dialog.
			case R.id.cm_time_selector_cancel_btn:
				dismiss();
				break;
			
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_time_selector_dialog_layout);
		
		android.view.WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(wl);
		// Touches outside the window do not cancel the dialog, so it is normally closed through
		// its two buttons.
		setCanceledOnTouchOutside(false);
		
		// wheel views
		hourWheel = (WheelView)findViewById(R.id.cm_time_selector_hour_wheel);
		dayWheel = (WheelView)findViewById(R.id.cm_time_selector_day_wheel);
		minuteWheel = (WheelView)findViewById(R.id.cm_time_selector_minute_wheel);

		hourWheel.setViewAdapter(new kankan.wheel.widget.adapters.ArrayWheelAdapter<String>(getContext(), picker.hours.toArray(new String[0])));
		dayWheel.setViewAdapter(new kankan.wheel.widget.adapters.ArrayWheelAdapter<String>(getContext(), picker.days.toArray(new String[0])));
		minuteWheel.setViewAdapter(new kankan.wheel.widget.adapters.ArrayWheelAdapter<String>(getContext(), picker.minutes.toArray(new String[0])));

		int index = 0;
		int hour = picker.hours.indexOf(picker.hourButton.getText());
		// indexOf returns -1 when the button text is not in the list, and that falls back to the
		// first entry.
		index = hour > 0 ? hour : 0;
		hourWheel.setCurrentItem(index);
		
		int day = picker.days.indexOf(picker.dayButton.getText());
		index = day > 0 ? day : 0;
		dayWheel.setCurrentItem(index);
		
		int minute = picker.minutes.indexOf(picker.minuteButton.getText());
		index = minute > 0 ? minute : 0;
		minuteWheel.setCurrentItem(index);
		
		cancelButton = findViewById(R.id.cm_time_selector_cancel_btn);
		confirmButton = findViewById(R.id.cm_time_selector_comfirm_btn);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

}
