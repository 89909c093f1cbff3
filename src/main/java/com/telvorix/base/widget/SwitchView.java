/*
 * An image-based on/off switch: updateState sets the checked flag and swaps between two icons,
 * while setChecked and toggle also restart a 500 ms delayed message on a handler bound to the main
 * looper. Clicks go through a listener object built with this view, and a change listener can be
 * stored with setSwitchListener.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.bratelio.vanke.sunan.mobile.R;

public class SwitchView extends ImageView implements Checkable {
	private int offIcon = R.mipmap.switch_off;
	private int onIcon = R.mipmap.switch_on;
	boolean checked = false;
	SwitchChangeListener listener;
	private static final int MSG_DELAY = 0x1;
	private View.OnClickListener clickListener = new SwitchClickListener(this);

	public SwitchView(Context context) {
		super(context);
		init(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Fully transparent background, so only the icon shows.
		setBackgroundColor(Color.parseColor("#00000000"));
		setOnClickListener(clickListener);
		// Starts unchecked with the off icon, without posting the delayed message.
		updateState(false);
	}

	public void updateState(boolean state) {
		checked = state;
		if (checked) {
			setImageResource(onIcon);
		} else {
			setImageResource(offIcon);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		updateState(checked);
		// Removing the pending message first means a burst of changes within 500 ms yields a
		// single message, timed from the last change.
		handler.removeMessages(MSG_DELAY);
		handler.sendEmptyMessageDelayed(MSG_DELAY, 500);
	}

	public void setSwitchListener(SwitchChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Bound to the main looper, so the delayed message is handled on the UI thread whichever
	 * thread calls setChecked.
	 */
	private Handler handler = new SwitchHandler(this, Looper.getMainLooper());

	@Override
	public void toggle() {
		setChecked(!checked);
	}

}
