/*
 * Shows icon options in a three-column GridView inside a MessageDialog and lets the user pick one.
 * The checked array is shared state: onItemClick clears it and marks the tapped position, and
 * ChoiceGridAdapter reads it on every bind to highlight that cell. getSelectedItem then returns
 * the item at the first set flag, or null before any pick.
 */
package com.telvorix.smartcontrols.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.telvorix.base.widget.MessageDialog;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

/**
 * {@link MessageDialog} implementation for single selection. It uses a GridView to present the items.
 */
@SuppressWarnings({
		"deprecation", "rawtypes"
})
public class SingleChoiceDialog extends MessageDialog implements AdapterView.OnItemClickListener {

	private static final int COLUMN_COUNT = 3;
	private static final int ROW_HEIGHT = 50;
	private static final int MAX_ROWS = 5;

	// Package-visible so ChoiceGridAdapter can pass it when resolving each icon's path.
	String houseDir;
	private String[] items;
	// Parallel to items and package-visible for the adapter; after a tap exactly one flag is true.
	boolean[] checked;
	private ChoiceGridAdapter adapter;
	private GridView gridView;

	public SingleChoiceDialog(final Context context, final String houseDir, final List items) {
		super(context);
		this.houseDir = houseDir;

		if (items != null) {
			checked = new boolean[items.size()];
			this.items = new String[items.size()];
			for (int i = 0; i < this.items.length; i++) {
				this.items[i] = (String) items.get(i);
			}
		}
		cancelText = "确定";
		confirmText = "取消";
	}

	public SingleChoiceDialog(final Context context, final String houseDir, final String[] items) {
		super(context);
		this.houseDir = houseDir;
		if (items != null) {
			this.items = items;
			checked = new boolean[this.items.length];
		}
		cancelText = "确定";
		confirmText = "取消";
	}

	/**
	 * Loop to pick the checked item out of the indexes
	 */
	public String getSelectedItem() {
		// Because onItemClick keeps at most one flag set, the first true flag is the selection.
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				return items[i];

			}
		}
		return null;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With null items no grid is built and no content view is set.
		if (items != null) {
			// LAYOUT
			int height = ((items.length + COLUMN_COUNT - 1) / COLUMN_COUNT >= MAX_ROWS) ? (MAX_ROWS * ROW_HEIGHT) : ROW_HEIGHT
					* ((items.length + COLUMN_COUNT - 1) / COLUMN_COUNT);
			// Rows round up, e.g. 7 items give 3 rows, so 150dp; 13 or more items are
			// capped at 250dp.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					ScreenUtils.dpToPx(context, height));

			// GRID VIEW
			gridView = new GridView(context);
			gridView.setLayoutParams(params);
			gridView.setNumColumns(COLUMN_COUNT);
			// The adapter reads checked and houseDir from this dialog on every bind.
			adapter = new ChoiceGridAdapter(this, context, items);
			gridView.setAdapter(adapter);
			// The dialog itself handles taps, updating checked before the grid is refreshed.
			gridView.setOnItemClickListener(this);
			gridView.setSelector(R.drawable.navigation_item_bg);

			setContentView(gridView);
		}
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// Clearing every flag first keeps the choice single; for example, tapping 2 after 0 leaves
		// only checked[2] true. notifyDataSetChanged then rebinds the cells so the highlight
		// moves.
		for (int i = 0; i < checked.length; i++) {
			checked[i] = false;
		}
		checked[position] = true;
		adapter.notifyDataSetChanged();
	}

}
