/*
 * Card for a colour light with a power switch, a brightness strip and a hue strip. refreshView
 * copies the device's name, power, brightness and colour into those widgets. It runs on attach,
 * when a device is set, and on bus events whose profile or mode has the same control name as the
 * device. User edits go back to the device through the switch and seek listeners held in the
 * fields.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.device.ColorLight;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.StatePair;
import com.telvorix.base.widget.HorizontalStripSeekBar;
import com.telvorix.base.widget.SwitchChangeListener;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.util.ColorUtils;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

public class TriColorLightView extends RelativeLayout {
	private TextView nameText;
	private SwitchView switchView;
	private HorizontalStripSeekBar firstSeekBar;
	private HorizontalStripSeekBar secondSeekBar;
	private SwitchChangeListener switchListener = new TriColorLightSwitchListener(
			this);
	private com.telvorix.base.widget.SeekBarListener firstSeekListener = new BrightnessSeekListener(
			this);
	private com.telvorix.base.widget.SeekBarListener secondSeekListener = new ColorSeekListener(
			this);
	ColorLight device;
	/**
	 * Base colour whose hue is replaced by the hue bar value to tint the second strip.
	 */
	int baseColor = 0xED2A2A;

	public TriColorLightView(Context paramContext,
			ColorLight tricoloreLightState) {
		super(paramContext);
		this.device = tricoloreLightState;
		inflate(paramContext, R.layout.tri_color_light_view, this);
		nameText = (TextView) findViewById(R.id.name);
		switchView = (SwitchView) findViewById(R.id.switchView1);
		firstSeekBar = (HorizontalStripSeekBar) findViewById(R.id.seekBar);
		secondSeekBar = (HorizontalStripSeekBar) findViewById(R.id.seekBar2);
		switchView.setSwitchListener(switchListener);
		firstSeekBar.setScheduleChangeListener(firstSeekListener);
		secondSeekBar.setScheduleChangeListener(secondSeekListener);

	}

	private void refreshView() {
		if (device != null) {
			nameText.setText(device.getSubName());
			switchView.updateState(device.isPowerOn());
			// Passes the maximum first, then the minimum, then the current brightness.
			firstSeekBar.setRange(device.getMaxBrightness(),
					device.getMinBrightness(), device.getBrightness());
			// Brightness is offset by the minimum and divided by the span. For example, minimum
			// 0, maximum 100 and brightness 50 give 0.5.
			float percent = (float) (device.getBrightness() - device.getMinBrightness())
					/ (float) (device.getMaxBrightness() - device
							.getMinBrightness());
			// Power on and off send brightness 100 and 0, outside 2..27, so the fraction is kept in 0..1.
			setBarAlpha(firstSeekBar, Math.max(0f, Math.min(1f, percent)));
			// The hue is multiplied by 100 and truncated to match the bar's 0..100 range; for
			// example 0.255 becomes 25.
			int hue = (int) (100f * ColorUtils.rgbToHue(device.getRed(),
					device.getGreen(), device.getBlue()));
			secondSeekBar.setRange(100.0F, 0.0F, hue);
			secondSeekBar.setStripColor(ColorUtils.withHue(baseColor, hue));
		}
	}

	/**
	 * Alpha runs from 20% at percent 0 to full at percent 1 and keeps the strip's RGB; for example
	 * percent 0.5 gives 255 × 0.6 = 153.
	 */
	final void setBarAlpha(HorizontalStripSeekBar bar, float percent) {
		bar.setStripColor(Color.argb((int) (255f * (0.2 + 0.8 * percent)),
				Color.red(bar.getStripColor()),
				Color.green(bar.getStripColor()),
				Color.blue(bar.getStripColor())));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
		// Refreshes on attach so the card catches changes it missed while it was unregistered.
		refreshView();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(StatePair pair) {
		if (device != null) {
			if (pair.getProfile() instanceof ColorLight) {
				if (pair.getProfile().getControlName()
						.equals(device.getControlName())) {
					if (pair.getState() != null) {
						// Redraws only when the state is flagged or is off.
						if (pair.getState().isFlagged() || !pair.getState().isOn()) {
							refreshView();
						}
					}
				}
			}
		}
	}

	/**
	 * Mode events for the same control name redraw without any check on the state.
	 */
	public void onEventMainThread(ModeHolder holder) {
		if (device != null) {
			if (holder.getMode() instanceof ColorLight) {
				if (holder.getMode().getControlName()
						.equals(device.getControlName())) {
					refreshView();
				}
			}
		}
	}

	/**
	 * Replaces the device and redraws at once; a null device leaves the widgets as they were.
	 */
	public void setTricoloreLightDevice(com.valtalin.control.core.device.ColorLight device) {
		this.device = device;
		refreshView();
	}

}
