/*
 * Builds one clickable list row for a device found by a scan. The constructor inflates the row
 * layout into this view, looks up its four child views and fills them once from the ScanResult.
 * The second text of the row shows the device's IP address, and the last shows one of two status
 * strings chosen by isAdded.
 */
package com.telvorix.device.manage.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.device.camera.ScanResult;
import com.bratelio.vanke.sunan.mobile.R;

public class DeviceItemView extends RelativeLayout {

	private ScanResult scanResult;

	private int iconRes;

	private ImageView icon;

	private TextView nameView;

	private TextView typeView;

	private TextView addedView;

	public DeviceItemView(Context context, int iconRes, ScanResult scanResult) {
		super(context);
		// Both fields must be set before setValueShow runs, since it reads iconRes from the field
		// rather than from a parameter.
		this.scanResult = scanResult;
		this.iconRes = iconRes;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setClickable(true);
		setBackgroundResource(R.drawable.navigation_item_bg);
		// Passing this as the root attaches the inflated views as children of this row, so the
		// findViewById calls below can find them.
		inflate(getContext(), R.layout.intranet_search_device_item, this);
		icon = (ImageView) findViewById(R.id.imageView1);
		nameView = (TextView) findViewById(R.id.name);
		typeView = (TextView) findViewById(R.id.type);
		addedView = (TextView) findViewById(R.id.textView3);
		setValueShow(scanResult);
	}

	/**
	 * 初始化控件显示
	 * @param result
	 */
	private void setValueShow(ScanResult result) {
		// With a null result the child views keep whatever the layout defines, and no icon is set.
		if (result != null) {
			icon.setImageResource(iconRes);
			nameView.setText(result.getDeviceName());
			typeView.setText(result.getIpAddress());
			if (result.isAdded()) {
				addedView.setText("已添加");
			} else {
				addedView.setText("未添加");
			}
		}
	}

	/**
	 * @return the scanResult
	 */
	public ScanResult getScanResult() {
		return scanResult;
	}

}
