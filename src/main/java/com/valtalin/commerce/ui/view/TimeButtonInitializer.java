/*
 * Binds the hour, minute and day buttons of a DateTimeSelectorView and makes the picker their
 * click listener. It then shows the first entry of each option list on its button; a list that is
 * empty leaves that button's text unchanged.
 */
package com.valtalin.commerce.ui.view;

import android.widget.Button;

import com.bratelio.vanke.sunan.mobile.R;

class TimeButtonInitializer implements Runnable
{
	final DateTimeSelectorView picker;
	
	TimeButtonInitializer(DateTimeSelectorView picker)
	{
		this.picker = picker;
	}

	@Override
	public void run()
	{
		picker.hourButton = (Button)picker.findViewById(R.id.cm_time_hour);
		picker.hourButton.setOnClickListener(picker);
		picker.minuteButton = (Button)picker.findViewById(R.id.cm_time_minute);
		picker.minuteButton.setOnClickListener(picker);
		picker.dayButton = (Button)picker.findViewById(R.id.cm_time_day);
		picker.dayButton.setOnClickListener(picker);
		
		if (picker.hours.size() > 0)
		{
			picker.hourButton.setText(picker.hours.get(0));
		}
		
		if (picker.days.size() > 0)
		{
			picker.dayButton.setText(picker.days.get(0));
		}
		
		if (picker.minutes.size() > 0)
		{
			picker.minuteButton.setText(picker.minutes.get(0));
		}
	}

}
