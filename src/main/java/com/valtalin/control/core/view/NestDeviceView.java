/*
 * Draws an air conditioner's target state as a compact dial card: room temperature, mode icon,
 * background, and one or two target markers. The card reads the state on attach, and again on bus
 * events whose profile or mode has the same control name as this device. It registers on the bus
 * on attach and unregisters on detach. Clicking the dial opens the full control screen, and the
 * listener for the mode screen is handed out for the host to attach.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.device.AirConditionerDevice;
import com.valtalin.control.core.device.ThermostatState;
import com.valtalin.control.core.device.WorkMode;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.StatePair;
import com.telvorix.base.widget.StopWatchView;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

public class NestDeviceView extends RelativeLayout {

	private TextView valueText;
	private TextView temperatureText;
	private ImageView stateIcon;
	private StopWatchView stopWatchView;

	/**
	 * Indexed by updateView as 0 neutral, 1 cold and 2 hot.
	 */
	private final static int[] stateBackgrounds = {
			R.mipmap.nest_control_state_closebg,
			R.mipmap.nest_control_state_coldbg,
			R.mipmap.nest_control_state_hotbg };
	/**
	 * Indexed directly by the WorkMode value, so mode values must stay within 0..3.
	 */
	private final static int[] stateIcons = {
			R.mipmap.nest_control_icon_close, R.mipmap.nest_control_icon_cold,
			R.mipmap.nest_control_icon_hot_, R.mipmap.nest_control_icon_auto };

	/**
	 * Decoded once per card; in mode 3 both markers share the same scale2 bitmap.
	 */
	private Bitmap smallScaleBitmap = null;
	private Bitmap bigScaleBitmap = null;
	private Bitmap defaultScaleBitmap = null;
	private OnClickListener launchListener = new NestControlLaunchListener(this);
	private OnClickListener moreListener = new NestModeLaunchListener(this);
	/**
	 * Package-visible so the launch listeners can read its control name. It must be non-null when
	 * events arrive, because both event handlers call getControlName on it.
	 */
	AirConditionerDevice device;

	public NestDeviceView(Context context, AirConditionerDevice device) {
		super(context);
		this.device = device;
		View.inflate(getContext(), R.layout.nest_view, this);
		stopWatchView = (StopWatchView) findViewById(R.id.stopWatchView1);
		temperatureText = (TextView) findViewById(R.id.textView3);
		valueText = (TextView) findViewById(R.id.textView2);
		stateIcon = (ImageView) findViewById(R.id.imageView1);
		stopWatchView.setOnClickListener(launchListener);
		smallScaleBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.nest_control_scale2);
		bigScaleBitmap = smallScaleBitmap;
		defaultScaleBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.nest_control_scale1);
	}

	/**
	 * A null device leaves the card untouched. Temperatures are truncated for the text but rounded
	 * for the dial, so a room reading of 22.6 shows 22 in the label while the dial value is 23.
	 */
	private void updateView(AirConditionerDevice device) {
		if (device != null) {
			ThermostatState ts = device.getTargetState();
			temperatureText.setText("当前:" + (int) ts.getRoomTemperature()
					+ "°C");
			int first = (int) ts.getMinTemperature();
			int third = (int) ts.getMaxTemperature();
			WorkMode mode = ts.getMode();
			stateIcon.setImageResource(stateIcons[mode.getValue()]);
			stopWatchView.setCurrentValue(Math.round(ts.getRoomTemperature()));
			// mode 3 (auto) shows a low and a high target
			if (mode.getValue() == 3) {
				valueText.setText(first + " · " + third);
				// Auto background: a room above the high target uses background 1 and a room below
				// the low target uses 2, otherwise 0; for example low 20, high 26 and room 18 give
				// background 2.
				if (ts.getRoomTemperature() > third) {
					stopWatchView.setBg(stateBackgrounds[1 + 0]);
				} else if (ts.getRoomTemperature() < first) {
					stopWatchView.setBg(stateBackgrounds[1 + 1]);
				} else {
					stopWatchView.setBg(stateBackgrounds[0]);
				}
				stopWatchView.setSmallValueBitmap(smallScaleBitmap);
				stopWatchView.setBigValueBitmap(bigScaleBitmap);
				stopWatchView.setSmallValue(first);
				stopWatchView.setBigValue(third);
			} else {
				// Mode 2 turns neutral once the room is above the single target, mode 1 turns
				// neutral once the room is below it, and mode 0 is always neutral.
				if (mode.getValue() == 2) {
					if (ts.getRoomTemperature() > ts.getTemperature()) {
						stopWatchView.setBg(stateBackgrounds[0]);
					} else {
						stopWatchView.setBg(stateBackgrounds[2]);
					}
				} else if (mode.getValue() == 1) {
					if (ts.getRoomTemperature() < ts.getTemperature()) {
						stopWatchView.setBg(stateBackgrounds[0]);
					} else {
						stopWatchView.setBg(stateBackgrounds[1]);
					}
				} else if (mode.getValue() == 0) {
					stopWatchView.setBg(stateBackgrounds[0]);
				}
				// Single-target modes clear the small marker with resource id 0 and show only the
				// big marker at the rounded target.
				stopWatchView.setSmallValueBitmap(0);
				stopWatchView.setBigValueBitmap(defaultScaleBitmap);
				stopWatchView.setBigValue(Math.round(ts.getTemperature()));
				valueText.setText(""+(int)ts.getTemperature());
			}
		}
	}

	public OnClickListener getOnMoreListener() {
		return moreListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
		// Refreshes on attach so the card catches changes it missed while it was unregistered.
		updateView(device);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(StatePair pair) {
		if (pair.getProfile() instanceof AirConditionerDevice) {
			if (pair.getProfile().getControlName()
					.equals(device.getControlName())) {
				if (pair.getState() != null) {
					// Redraws when the state is not flagged, or when it is both flagged and on; a
					// flagged state that is off is skipped.
					if (!pair.getState().isFlagged() || pair.getState().isOn()) {
						updateView(device);

					}
				}
			}
		}
	}

	/**
	 * Mode events for the same control name redraw without any check on the state.
	 */
	public void onEventMainThread(ModeHolder holder) {
		if (holder.getMode() instanceof AirConditionerDevice) {
			if (holder.getMode().getControlName()
					.equals(device.getControlName())) {
				updateView(device);
			}
		}
	}

}
