/*
 * Supplies one ImageView cell per icon name to a SingleChoiceDialog grid. On each bind it resolves
 * the icon path through the dialog's houseDir, loads the image with ImageUtil, and picks the
 * pressed background when the dialog's checked flag for that position is set. So a
 * notifyDataSetChanged after the flags change repaints the selection.
 */
package com.telvorix.smartcontrols.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

@SuppressWarnings({
		"deprecation", "rawtypes"
})
class ChoiceGridAdapter extends BaseAdapter {

	private Context context;
	private String[] items;
	final SingleChoiceDialog dialog;

	// Keeps the dialog to read its checked flags and houseDir each time a cell is bound.
	ChoiceGridAdapter(final SingleChoiceDialog singleChoiceDialog, final Context context, final String[] icons) {
		super();
		this.dialog = singleChoiceDialog;
		this.context = context;
		this.items = icons;
	}

	@Override
	public int getCount() {
		// A null icon array yields an empty grid.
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
		ImageView view;
		// New cells are 50dp tall and fill the column width. Recycled cells are reused as they are
		// and only get a new image and background below.
		if (convertView == null) {
			view = new ImageView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 50.0F)));
			view.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			view = (ImageView) convertView;
		}

		String url = IconPathResolver.getIconPath(this.dialog.getContext(), dialog.houseDir, this.items[position]);
		ImageUtil.displayImage(this.context, url, view);
		// Every bound cell has its background reset either way, so a recycled cell never keeps a
		// stale highlight.
		if (this.dialog.checked[position]) {
			view.setBackgroundResource(R.drawable.comm_list_item_pressed);
		} else {
			view.setBackgroundResource(R.drawable.navigation_item_bg);
		}

		return view;
	}

}
