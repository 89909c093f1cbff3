/*
 * Builds the text rows of a ListSelectDialog's list, one TextView per item, with an optional left
 * icon taken by position from a parallel array of resource IDs. New rows get their height, padding
 * and background once. Each bind then sets the text and either the icon or no icon, so a recycled
 * row never carries another row's icon.
 */
package com.telvorix.smartcontrols.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

@SuppressWarnings({
		"deprecation"
})
class ListItemAdapter extends BaseAdapter {

	private Context context;
	private String[] items;
	private int[] icons;
	final ListSelectDialog dialog;
	
	// icons may be null or shorter than items. items must be non-null for getView, while getCount
	// treats null as an empty list.
	ListItemAdapter(final ListSelectDialog listSelectDialog, final Context context, final String[] items, final int[] icons) {
		super();
		this.dialog = listSelectDialog;
		this.context = context;
		this.items = items;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.length;
	}

	@Override
	public Object getItem(final int position) {
		return (items == null) ? null : items[position];
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = new TextView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 50.0F)));
			view.setGravity(Gravity.CENTER_VERTICAL);
			view.setPadding(ScreenUtils.dpToPx(this.dialog.getContext(), 20.0F), 0, 0, 0);
			view.setBackgroundResource(R.drawable.navigation_item_bg);
			// The 10dp gap between icon and text is set only on newly created rows, and only when
			// an icon array was given.
			if (icons != null) {
				view.setCompoundDrawablePadding(ScreenUtils.dpToPx(context, 10.0F));
			}
		} else {
			view = (TextView) convertView;
		}

		view.setText(items[position]);

		// Positions beyond the icons array have any earlier icon cleared here.
		if (icons != null && (position >= 0 && position < icons.length)) {
			view.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		} else {
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		return view;
	}

}
