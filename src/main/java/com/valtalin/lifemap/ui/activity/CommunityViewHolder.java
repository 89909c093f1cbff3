/*
 * Holds the address, logo and name views of one inflated community row, so the adapter looks them
 * up only once per row.
 */
package com.valtalin.lifemap.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class CommunityViewHolder {
	public TextView addressView;
	final LifeMapActivity activity;
	public ImageView logoView;
	public TextView nameView;

	CommunityViewHolder(LifeMapActivity activity) {
		this.activity = activity;
	}
}
