/*
 * Shows a timing task as a 65dp row with its time, a detail line and an on/off switch. refresh
 * runs on each attach and copies the scene's time, sub name, date and enabled state into the
 * views. Flipping the switch calls back into onSwitchChanged, and a tap on the row goes to the
 * TimingChangeListener if one is set.
 */
package com.telvorix.smartcontrols.items;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.profile.ClockingScene;
import com.telvorix.base.widget.SwitchChangeListener;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * View representing a timing task
 */
public class TimingItemView extends RefreshOnAttachView implements View.OnClickListener, SwitchChangeListener {

	private ClockingScene device;
	private TextView nameText;
	private TextView detailText;
	private SwitchView switchView;
	private TimingChangeListener changeListener;

	public TimingItemView(final Context context, final ClockingScene device) {
		super(context);
		this.device = device;

		inflate(context, R.layout.timing_customizable_view, this);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 65.0F)));
		setGravity(Gravity.CENTER_VERTICAL);

		setBackgroundResource(R.drawable.navigation_item_bg);

		setClickable(true);

		nameText = (TextView) findViewById(R.id.textView1);
		detailText = (TextView) findViewById(R.id.textView2);
		switchView = (SwitchView) findViewById(R.id.switchView1);
		// The row registers itself for both switch changes and row clicks, so one instance handles
		// each.
		switchView.setSwitchListener(this);
		setOnClickListener(this);
	}

	@Override
	public void refresh() {
		if (device != null) {
			nameText.setText(device.getTime());
			// Joins the sub name and repeat mode with a full-width comma; getDate() must not
			// return null.
			detailText.setText(device.getSubName() + "，" + device.getDate().toString());
			// Resets the switch from the scene's enabled state on every attach.
			switchView.updateState(device.isEnabled());
		}
	}

	@Override
	public void onSwitchChanged(final boolean newState) {
		// Sends the toggle to the scene as a start or stop request; unlike refresh(), this assumes
		// device is non-null.
		device.setStarted(newState);
	}

	public ClockingScene getDevice() {
		return device;
	}

	public TimingChangeListener getOnChange() {
		return changeListener;
	}

	@Override
	public void onClick(final View v) {
		// Without a listener, row taps do nothing.
		if (changeListener != null) {
			changeListener.onTimingClicked(device);
		}
	}

	/**
	 * Can be set at any time, since onClick reads it on each tap.
	 */
	public void setOnChange(final TimingChangeListener changeListener) {
		this.changeListener = changeListener;
	}
}
