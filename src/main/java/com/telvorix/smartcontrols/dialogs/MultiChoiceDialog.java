/*
 * Presents string items with per-item checked flags in a ListView inside a MessageDialog.
 * Constructors fill items and a parallel checked array, optionally pre-checking entries. onCreate
 * hands both arrays to a MultipleDialogAdapter, and getCheckedPositions later reads the flags back
 * from that adapter as a list of indexes, so it needs onCreate to have run first.
 */
package com.telvorix.smartcontrols.dialogs;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telvorix.base.widget.MessageDialog;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link MessageDialog} implementation for multi-select. It uses a ListView to present the items.
 */
@SuppressWarnings({
		"deprecation", "rawtypes"
})
public class MultiChoiceDialog extends MessageDialog {

	private static final int ROWS_THRESHOLD = 5;
	private static final int ROW_HEIGHT = 50;
	private static final int DIVIDER_HEIGHT = 1;

	private LayoutInflater inflater;
	private String[] items;
	// Parallel to items: checked[i] is the selection state of items[i]. It stays null when items
	// is null.
	private boolean[] checked;
	private ListView listView;
	private MultipleDialogAdapter adapter;

	public MultiChoiceDialog(final Context context, final List items) {
		super(context);
		cancelText = "确定";
		confirmText = "取消";

		if (items != null) {
			this.items = new String[items.size()];
			for (int i = 0; i < items.size(); i++) {
				this.items[i] = (String) items.get(i);
			}
			checked = new boolean[this.items.length];
		}
	}

	public MultiChoiceDialog(final Context context, final List items, final List positions) {
		this(context, items);
		checkItems(positions);
	}
	
	public MultiChoiceDialog(final Context context, final String[] items) {
		super(context);
		// Unlike the List constructor, this sets the button texts only when items is non-null.
		if (items != null) {
			cancelText = "确定";
			confirmText = "取消";
			this.items = items;
			this.checked = new boolean[this.items.length];
		}
	}

	public MultiChoiceDialog(final Context context, final String[] items, final List positions) {
		this(context, items);
		checkItems(positions);
	}

	// Each element is cast to String and treated as an item title, then matched against items. For
	// example, ["B"] over items ["A","B"] checks index 1. Unknown titles are ignored, and
	// duplicates re-check the same index.
	private void checkItems(final List positions) {
		if (items != null && positions != null) {
			for (int i = 0; i < positions.size(); i++) {
				String title = (String) positions.get(i);
				int index = indexOfItem(title);
				if (index != -1) {
					checked[index] = true;
				}
			}
		}
	}

	// Linear search that returns the first equal item, so with duplicate titles only the first
	// copy can be checked. Returns -1 when nothing matches. It calls equals on each item, so items
	// must not contain null.
	private int indexOfItem(final String title) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(title)) {
				return i;
			}
		}
		return -1;
	}

	// Created on the first call from the dialog's context and cached for later calls.
	final LayoutInflater getInflater() {
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		return inflater;
	}

	// Returns indexes in ascending order as Integer objects; for example, flags [true,false,true]
	// give [0, 2].
	public List getCheckedPositions() {
		boolean[] checkedItems = adapter.getChecked();
		List result = new ArrayList<Integer>();
		for (int i = 0; i < checkedItems.length; i++) {
			if (checkedItems[i]) {
				result.add(Integer.valueOf(i));
			}
		}
		return result;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (items != null) {
			// Grows by 50dp per item up to 5 rows. For example, 2 items give 100dp and 9 items
			// give 250dp.
			int height = (items.length > ROWS_THRESHOLD) ? (ROWS_THRESHOLD * ROW_HEIGHT) : ROW_HEIGHT * (items.length);

			// LIST VIEW
			listView = new ListView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					ScreenUtils.dpToPx(context, height));
			listView.setLayoutParams(params);
			// The adapter receives the checked array filled by the constructors, so entries
			// pre-checked there are what it starts from.
			adapter = new MultipleDialogAdapter(this, items, checked);
			listView.setAdapter(adapter);

			// DIVIDERS
			BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(),
					R.drawable.navigation_divider));
			listView.setDivider(bmpDrawable);
			listView.setFooterDividersEnabled(true);
			listView.setDividerHeight(DIVIDER_HEIGHT);

			setContentView(listView);
		}
	}

}
