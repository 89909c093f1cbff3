/*
 * Shows a scene device as a 65dp row with an icon, a state line and a timed execute button. A tap
 * on the row goes to the listener's onDeviceClicked, while a tap on the progress view runs
 * execute. execute checks the listener's canExecute, activates the device and starts the progress
 * timer, and ApClickHandler reports the timer's finish through the listener's execute. refresh
 * runs on each attach and reloads the icon and state text.
 */
package com.telvorix.smartcontrols.items;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.SceneDevice;
import com.telvorix.base.widget.ProgressView;
import com.telvorix.base.widget.ViewVisibilityListener;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * View representing a scene device item
 */
public class ApItemView extends RefreshOnAttachView implements View.OnClickListener {

	private SceneDevice device;
	private HouseManageService houseManager;
	private ImageView iconView;
	private TextView stateText;
	private ProgressView progressView;

	/**
	 * Package-visible so ApClickHandler can read it when the timer finishes. When it is null,
	 * every execute is allowed and row taps are ignored.
	 */
	ApActionListener itemClickListener = null;

	public ApItemView(final Context context, final SceneDevice device, final HouseManageService houseManager) {
		super(context);

		this.device = device;
		this.houseManager = houseManager;

		inflate(context, R.layout.module_customizable_view, this);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 65.0F)));
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.navigation_item_bg);
		setClickable(true);
		setOnClickListener(this);

		iconView = (ImageView) findViewById(R.id.imageView1);
		stateText = (TextView) findViewById(R.id.textView2);
		progressView = (ProgressView) findViewById(R.id.switchView1);
		progressView.setText("执行");
		// The device interval is multiplied by 1000 as a long; for example, an interval of 5 gives
		// 5000.
		progressView.setTime(device.getInterval() * 1000L);
		progressView.setTextSize(ScreenUtils.dpToPx(getContext(), 12.0F));
		// clickListener is already set here, because Java runs field initializers before the
		// constructor body whatever their textual position.
		progressView.setClickListener(clickListener);
		progressView.setOnClickListener(this);
		progressView.setTextColor(Color.WHITE);
	}

	@Override
	public void refresh() {
		if (device != null) {
			// Decode the icon from its resolved local file path
			if (!TextUtils.isEmpty(device.getImageIcon()) && !"null".equalsIgnoreCase(device.getImageIcon())) {
				// Reached only for a non-empty name other than the text "null". Otherwise the
				// previous image is kept.
				String pic = IconPathResolver.getIconPath(getContext(), houseManager.getCurrentHouseId(), device.getImageIcon());
				iconView.setImageBitmap(BitmapFactory.decodeFile(pic));
			}
			// The sub name gets one of two suffixes, depending on whether the scene is running.
			stateText.setText(device.getSubName() + (device.isSceneRunning() ? "(已修改)" : "(默认)"));
		}
	}

	private ViewVisibilityListener clickListener = new ApClickHandler(this);

	/**
	 * Perform device execution by calling {@link ProgressView#startTimer()}
	 */
	public void execute() {
		if (device != null) {
			boolean executable = true;
			if (itemClickListener != null) {
				executable = itemClickListener.canExecute();
			}
			if (executable) {
				// The device is activated before the timer starts, so the listener's execute from
				// ApClickHandler fires only after activation.
				device.activate();
				progressView.startTimer();
			}
		}
	}

	public SceneDevice getDevice() {
		return device;
	}

	@Override
	public void onClick(final View v) {
		// The row and the progress view both send clicks here, and they are told apart by view ID.
		if (v.getId() == getId()) {
			// click on the item itself
			if (itemClickListener != null) {
				itemClickListener.onDeviceClicked(device);
			}
		} else if (v.getId() == progressView.getId()) {
			// click on start button
			execute();
		}
	}

	public void setOnItemClickListener(final ApActionListener listener) {
		this.itemClickListener = listener;
	}

}
