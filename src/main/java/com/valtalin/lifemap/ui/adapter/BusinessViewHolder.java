/*
 * Caches the five child views of one business row so BusinessInfoAdapter skips repeated
 * findViewById lookups.
 */
package com.valtalin.lifemap.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BusinessViewHolder {
	public TextView addressView;
	public TextView nameView;
	public TextView distanceView;
	public ImageView iconView;
	public TextView typeView;

	BusinessViewHolder() {
	}
}
