package com.telvorix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The main screen's bottom tab bar: one CenterShowTextView per title, sharing the width equally.
 * A tap selects the tab and is passed on to the IndexListener with the tab's index.
 */
public class MainBottomGroupView extends LinearLayout {

	/**
	 * Index of the highlighted tab; a value outside the tabs highlights none.
	 */
	int selectedIndex = -1;
	IndexListener buttonClickListener;
	private final View.OnClickListener tabClickListener = new TabClickListener(this);

	public MainBottomGroupView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public MainBottomGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Replaces the tabs: tab i shows activeIcons[i] when selected, inactiveIcons[i] otherwise, and
	 * titles[i] below the icon. No tab is selected afterwards.
	 */
	public void setTabs(int[] activeIcons, int[] inactiveIcons, String[] titles) {
		removeAllViews();
		selectedIndex = -1;
		for (int i = 0; i < titles.length; i++) {
			CenterShowTextView tab = new CenterShowTextView(getContext());
			tab.setIconsAndText(inactiveIcons[i], activeIcons[i], titles[i]);
			tab.setTag(i);
			tab.setOnClickListener(tabClickListener);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setButtonClickListener(IndexListener listener) {
		buttonClickListener = listener;
	}

	/**
	 * Highlights the tab at index and no other. The listener is not called.
	 */
	public void setSelectedTab(int index) {
		selectedIndex = index;
		for (int i = 0; i < getChildCount(); i++) {
			((CenterShowTextView) getChildAt(i)).setSelect(i == index);
		}
	}

	public void setTabTitle(String title, int index) {
		((CenterShowTextView) getChildAt(index)).setText(title);
	}

	public View getTabAt(int index) {
		return getChildAt(index);
	}
}
