/*
 * Vertical, centred item view that inflates its own layout into itself. It exposes setters for a
 * value text and its colour, a title and an icon.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

class UIIndoorEnvirItemView extends LinearLayout {

	public UIIndoorEnvirItemView(Context context) {
		super(context);
		init();
	}



	public UIIndoorEnvirItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Both constructors call this, so the three child views are found right after inflation and
	 * the setters work as soon as the view is built. If the inflated layout lacks any of the three
	 * ids, findViewById returns null and the matching setter fails.
	 */
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		inflate(getContext(), R.layout.ui_indoor_environment_item_view, this);
		valueView = (TextView) findViewById(R.id.text_item_value);
		iconView = (ImageView) findViewById(R.id.image_title_image);
		titleView = (TextView) findViewById(R.id.text_title_name);
	}

	private TextView valueView;
	private ImageView iconView;
	private TextView titleView;

	public void setValueColor(int color) {
		valueView.setTextColor(color);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setIconResource(int id) {
		iconView.setImageResource(id);
	}

	public void setValue(String value) {
		valueView.setText(value);
	}

}
