/*
 * Holds the child views of one news row, so NewsListAdapter.getView can reach them through the
 * row's tag instead of looking them up on each bind.
 */
package com.telvorix.egovtong.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NewsViewHolder {
	public LinearLayout container;
	public TextView titleView;
	public TextView subtitleView;
	public TextView contentView;
	public ImageView thumbView;
	public TextView timeView;
	final NewsListAdapter adapter;

	public NewsViewHolder(NewsListAdapter newslistadapter) {
		adapter = newslistadapter;
	}
}
