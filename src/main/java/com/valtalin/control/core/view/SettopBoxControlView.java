/*
 * Set-top box remote panel that inflates a fixed layout of direction, OK, power, volume, back,
 * home and menu buttons. The view registers itself as the click listener on each button. onClick
 * matches the clicked view's id against each button's id and calls the matching BoxRemote command.
 * A null device makes every button inert.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtalin.control.core.device.BoxRemote;
import com.bratelio.vanke.sunan.mobile.R;

public class SettopBoxControlView extends FrameLayout implements
		View.OnClickListener {
	/**
	 * Set once in the constructor; if it is null, every click is ignored.
	 */
	private com.valtalin.control.core.device.BoxRemote device;
	private TextView volumeAddView;
	private TextView volumeSubtractView;
	private TextView powerView;
	private ImageButton imageButton1;
	private ImageButton imageButton2;
	private ImageButton imageButton3;
	private ImageButton imageButton4;
	/**
	 * Declared as a Button rather than a TextView, and it acts as the OK key.
	 */
	private Button textView1;
	private TextView backView;
	private TextView homeView;
	private TextView menuView;

	public SettopBoxControlView(Context context, BoxRemote stbDevice) {
		super(context);
		this.device = stbDevice;
		inflate(context, R.layout.tv_settop_box_view, this);
		imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
		imageButton2 = (ImageButton) findViewById(R.id.imageButton2);
		imageButton3 = (ImageButton) findViewById(R.id.imageButton3);
		imageButton4 = (ImageButton) findViewById(R.id.imageButton4);
		textView1 = (Button) findViewById(R.id.textView1);
		powerView = (TextView) findViewById(R.id.power);
		volumeAddView = (TextView) findViewById(R.id.volume_add);

		volumeSubtractView = (TextView) findViewById(R.id.volume_subtract);
		backView = (TextView) findViewById(R.id.back);
		homeView = (TextView) findViewById(R.id.home);
		menuView = (TextView) findViewById(R.id.menu);
		// Every button shares this view as its listener, so adding a button needs both a
		// registration here and a branch in onClick.
		imageButton1.setOnClickListener(this);
		imageButton2.setOnClickListener(this);
		imageButton3.setOnClickListener(this);
		imageButton4.setOnClickListener(this);
		textView1.setOnClickListener(this);
		powerView.setOnClickListener(this);
		volumeAddView.setOnClickListener(this);
		volumeSubtractView.setOnClickListener(this);
		backView.setOnClickListener(this);
		homeView.setOnClickListener(this);
		menuView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (device != null) {
			// Ids are compared rather than view references, so two buttons with the same id would
			// both land in the first matching branch. Clicks from any other view match no branch
			// and send nothing.
			if (v.getId() == imageButton1.getId()) {
				device.pressUp();
			} else if (v.getId() == imageButton2.getId()) {
				device.pressLeft();
			} else if (v.getId() == imageButton3.getId()) {
				device.pressDown();
			} else if (v.getId() == imageButton4.getId()) {
				device.pressRight();
			} else if (v.getId() == textView1.getId()) {
				device.pressOk();
			} else if (v.getId() == powerView.getId()) {
				device.togglePower();
			} else if (v.getId() == volumeAddView.getId()) {
				device.volumeUp();
			} else if (v.getId() == volumeSubtractView.getId()) {
				device.volumeDown();
			} else if (v.getId() == backView.getId()) {
				device.sendReturn();
			} else if (v.getId() == homeView.getId()) {
				device.sendHome();
			} else if (v.getId() == menuView.getId()) {
				device.sendMenu();
			}
		}
	}

}
