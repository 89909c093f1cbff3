/*
 * Shows a list of string options in a MessageDialog with its buttons hidden, so picking an item is
 * handled only through the item click listener. Constructors either copy a List into an array or
 * take an array directly, with an optional icon array matched by position. onCreate builds the
 * ListView, gives it a ListItemAdapter and sizes it to the item count; nothing is shown when items
 * is null.
 */
package com.telvorix.smartcontrols.dialogs;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telvorix.base.widget.MessageDialog;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

/**
 * {@link MessageDialog} implementation that uses a ListView to display options
 */
@SuppressWarnings("deprecation")
public class ListSelectDialog extends MessageDialog {

	/**
	 * Number of rows after which the list height stops growing and the list scrolls.
	 */
	private static final int ROWS_THRESHOLD = 5;
	/**
	 * Row height in dp, matching the 50dp rows built by ListItemAdapter.
	 */
	private static final int ROW_HEIGHT = 50;
	private static final int DIVIDER_HEIGHT = 1;

	private ListView listView;

	private String[] items;
	private int[] icons;

	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Each element is cast to String, so a non-String element throws ClassCastException. A null
	 * list leaves items null, and onCreate then adds no list.
	 */
	public ListSelectDialog(final Context context, final List items) {
		super(context);
		if (items != null) {
			this.items = new String[items.size()];
			for (int i = 0; i < this.items.length; i++) {
				this.items[i] = (String) items.get(i);
			}
		}
	}

	public ListSelectDialog(final Context context, final List items, final int[] icons) {
		this(context, items);
		this.icons = icons;
	}

	public ListSelectDialog(final Context context, final String[] items) {
		super(context);
		this.items = items;
	}

	public ListSelectDialog(final Context context, final String[] items, final int[] icons) {
		this(context, items);
		this.icons = icons;
	}

	/**
	 * The listener is stored so it can be set before onCreate, which attaches it to the new
	 * ListView. After onCreate it is applied at once.
	 */
	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
		if (listView != null) {
			listView.setOnItemClickListener(listener);
		}
	}

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideButtons();

		if (items != null) {
			// Height in dp. For example, 3 items give 150dp, while 8 items are capped at 5 × 50 =
			// 250dp. Dividers are not counted, and an empty array gives 0.
			int height = (items.length > ROWS_THRESHOLD) ? (ROWS_THRESHOLD * ROW_HEIGHT) : ROW_HEIGHT * (items.length);

			// LIST VIEW
			listView = new ListView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					ScreenUtils.dpToPx(context, height));
			listView.setLayoutParams(params);
			listView.setOnItemClickListener(itemClickListener);
			ListItemAdapter adapter = new ListItemAdapter(this, context, items, icons);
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
