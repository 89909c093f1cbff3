/*
 * Builds a clickable row from a layout, with a title that carries a left drawable and a separate
 * indicator image that shows on or off artwork for a selection flag. bindItem sets the title and
 * its drawable, decides whether the indicator is shown, and only then applies selection, so a
 * hidden indicator keeps its earlier selected state.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

public class SlidingItem extends FrameLayout {
	private ImageView icon;
	private TextView title;
	private boolean selected = false;
	private int selectedIcon = R.mipmap.radio_sidebar_on;
	private int unselectedIcon = R.mipmap.radio_sidebar_off;
	private boolean showGroupItem = true;

	public SlidingItem(Context context) {
		super(context);
		init(context);
	}

	public SlidingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlidingItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.sliding_item, this);
		setBackgroundResource(R.drawable.control_button_selector_bg);
		setClickable(true);
		icon = (ImageView) findViewById(R.id.imageView1);
		title = (TextView) findViewById(R.id.textView1);
	}

	/**
	 * Passing 0 as iconId leaves the title with no left drawable, since 0 in the other three slots
	 * already means none.
	 */
	public void bindItem(int iconId, String titleText, boolean isShowGroup, boolean isShowSelected) {
		title.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		title.setText(titleText);
		setShowGroupItem(isShowGroup);
		if (isShowGroup) {
			setSelect(isShowSelected);
		}
	}

	public boolean isItemSelected() {
		return selected;
	}

	public boolean isShowGroupItem() {
		return showGroupItem;
	}

	/**
	 * Stores the flag and swaps the indicator image even while the indicator is GONE, so the
	 * picture is already current when it is shown again.
	 */
	public void setSelect(boolean isSelect) {
		selected = isSelect;
		if (selected) {
			icon.setImageResource(selectedIcon);
		} else {
			icon.setImageResource(unselectedIcon);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden indicator also gives up its space in the row.
	 */
	public void setShowGroupItem(boolean isShowGroup) {
		showGroupItem = isShowGroup;
		if (showGroupItem) {
			icon.setVisibility(VISIBLE);
		} else {
			icon.setVisibility(GONE);
		}
	}

}
