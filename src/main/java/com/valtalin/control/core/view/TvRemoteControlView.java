/*
 * TV remote panel that sizes itself to full width and 154 dp of height. It inflates a layout of
 * volume, channel, power and input buttons and sends each click to the matching TvRemoteDevice
 * command. The view itself is the only click listener, and onClick tells the buttons apart by id.
 * A null device makes every click do nothing.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalin.control.core.device.TvRemoteDevice;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

public class TvRemoteControlView extends LinearLayout implements
		View.OnClickListener {
	private com.valtalin.control.core.device.TvRemoteDevice device;
	private TextView channelAddView;
	private TextView channelSubtractView;
	private TextView volumeAddView;
	private TextView volumeSubtractView;
	private TextView powerView;
	private TextView inputSourceView;

	public TvRemoteControlView(Context context, TvRemoteDevice tvDevice) {
		super(context);
		this.device = tvDevice;

		// Layout params are set here, so a parent that adds the view without params of its own
		// keeps this height.
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(
						context, 154.0F)));
		setBackgroundResource(R.drawable.control_button_bg_normal_2);
		setOrientation(HORIZONTAL);
		// Two dp of top and bottom padding, converted to pixels for the current screen.
		int i = ScreenUtils.dpToPx(context, 2.0F);
		setPadding(0, i, 0, i);
		inflate(context, R.layout.tv_remote_control_view, this);
		volumeAddView = (TextView) findViewById(R.id.volume_add);
		volumeSubtractView = (TextView) findViewById(R.id.volume_subtract);
		channelAddView = (TextView) findViewById(R.id.channel_add);
		channelSubtractView = (TextView) findViewById(R.id.channel_subtract);
		powerView = (TextView) findViewById(R.id.power);
		inputSourceView = (TextView) findViewById(R.id.inputsource);

		volumeAddView.setOnClickListener(this);
		volumeSubtractView.setOnClickListener(this);
		channelAddView.setOnClickListener(this);
		channelSubtractView.setOnClickListener(this);
		powerView.setOnClickListener(this);

		inputSourceView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (device != null) {
			// Ids are compared, so each button in the layout needs a distinct id; clicks from any
			// other view send nothing.
			if (v.getId() == volumeAddView.getId()) {
				device.volumeUp();
			} else if (v.getId() == volumeSubtractView.getId()) {
				device.volumeDown();
			} else if (v.getId() == channelAddView.getId()) {
				device.nextChannel();
			} else if (v.getId() == channelSubtractView.getId()) {
				device.prevChannel();
			} else if (v.getId() == powerView.getId()) {
				device.togglePower();
			} else if (v.getId() == inputSourceView.getId()) {
				device.changeInput();
			}
		}
	}

}
