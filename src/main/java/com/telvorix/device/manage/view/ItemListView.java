/*
 * Lays out a vertical column of IconItemView rows, one per title, and reports taps through an
 * ItemClickCallback. Each row carries its index as its tag, so onClick turns a row tap into
 * onItemClick(view, index). Taps on the frame around the column go to ItemViewClickListener, which
 * calls onActionClick instead. Neither call happens until setOnItemClickListener has been given a
 * callback.
 */
package com.telvorix.device.manage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvorix.base.widget.IconItemView;
import com.bratelio.vanke.sunan.mobile.R;

public class ItemListView extends FrameLayout implements View.OnClickListener {

	private int[] iconIds;

	private String[] titles;

	/**
	 * Package-private so that ItemViewClickListener can read it.
	 */
	ItemClickCallback itemClickListener;

	private OnClickListener innerClickListener = new ItemViewClickListener(this);

	public ItemListView(Context context, int[] iconIds, String[] titles) {
		super(context);
		this.iconIds = iconIds;
		this.titles = titles;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setOnClickListener(innerClickListener);
		LinearLayout container = new LinearLayout(context);
		// The column only wraps its rows while the frame fills its parent, so taps in the area
		// below the last row reach the frame's own listener.
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundResource(R.color.divier_color);
		// iconIds must have at least as many entries as titles, or the loop throws
		// ArrayIndexOutOfBoundsException; extra icons are ignored.
		for (int i = 0; i < this.titles.length; i++) {
			IconItemView itemView = new IconItemView(getContext(), this.iconIds[i], this.titles[i]);
			itemView.setOnClickListener(this);
			itemView.setTag(Integer.valueOf(i));
			container.addView(itemView);
		}
		addView(container);
	}

	public ItemClickCallback getOnItemClickListener() {
		return itemClickListener;
	}

	@Override
	public void onClick(View v) {
		// The cast relies on every view using this listener carrying the Integer tag set in the
		// constructor.
		int position = (Integer) v.getTag();
		if (itemClickListener != null) {
			itemClickListener.onItemClick(v, position);
		}
	}

	public void setOnItemClickListener(ItemClickCallback listener) {
		this.itemClickListener = listener;
	}

}
