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
import com.valtalin.control.profile.BatchScene;
import com.telvorix.base.widget.ProgressView;
import com.telvorix.base.widget.ViewVisibilityListener;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * Row for a BatchScene showing its icon, a state text and a ProgressView that activates the scene
 * when tapped.
 */
public class DeviceItemView extends RefreshOnAttachView implements View.OnClickListener {

	private BatchScene device;
	private HouseManageService houseManager;
	private ImageView iconView;
	private TextView stateText;
	private ProgressView progressView;

	DeviceActionListener itemClickListener = null;

	public DeviceItemView(final Context context, final BatchScene device, final HouseManageService houseManager) {
		super(context);
		this.device = device;
		this.houseManager = houseManager;

		// Inflates into this view itself, so every findViewById lookup below must come after it.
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
		// The power value is scaled by 1000 as a float, e.g. a power of 3 gives 3000.0.
		progressView.setTime(device.getPower() * 1000.0F);
		progressView.setTextSize(ScreenUtils.dpToPx(getContext(), 12.0F));
		// Field initialisers run before this constructor body, so clickListener is already set
		// here even though it is declared further down.
		progressView.setClickListener(clickListener);
		// Taps on the row and on the progress view both reach onClick, which tells them apart by
		// view id.
		progressView.setOnClickListener(this);
		progressView.setTextColor(Color.WHITE);
	}

	private ViewVisibilityListener clickListener = new DeviceClickHandler(this);

	@Override
	public void refresh() {
		if (device != null) {
			// Decode the icon from its resolved local file path
			if (!TextUtils.isEmpty(device.getIcon()) && !"null".equalsIgnoreCase(device.getIcon())) {
				// Reached only when the icon name is non-empty and not the text "null" in any
				// letter case; otherwise the previous image stays.
				String pic = IconPathResolver.getIconPath(getContext(), houseManager.getCurrentHouseId(), device.getIcon());
				// If the file cannot be decoded, decodeFile returns null and the image is cleared.
				iconView.setImageBitmap(BitmapFactory.decodeFile(pic));
			}

			// Original (default) scenes get a marker for modified or default appended; others show the
			// sub name alone.
			if (device.isOriginal()) {
				stateText.setText(device.getSubName() + (device.isOverrided() ? "(已修改)" : "(默认)"));
			} else {
				stateText.setText(device.getSubName());
			}
		}
	}

	/**
	 * Perform device execution by calling {@link ProgressView#startTimer()}
	 */
	public void execute() {
		// Without a listener execution is always allowed; with one, canExecute() decides.
		// execute() is sent before the progress view starts.
		if (device != null) {
			boolean executable = true;
			if (itemClickListener != null) {
				executable = itemClickListener.canExecute();
			}
			if (executable) {
				device.execute();
				progressView.startTimer();
			}
		}
	}

	public BatchScene getDevice() {
		return device;
	}

	@Override
	public void onClick(final View v) {
		// The row branch is tested first, so if both ids were equal a progress tap would be
		// handled as a row tap.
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

	/**
	 * Passing null removes the listener; execute() then runs with no permission check.
	 */
	public void setOnItemClickListener(final DeviceActionListener listener) {
		this.itemClickListener = listener;
	}
}
