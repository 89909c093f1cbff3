/*
 * Caches the four views of one goods row so they are found once per inflated row.
 */
package com.valtalin.commerce.ui.shop;

import android.widget.ImageView;
import android.widget.TextView;

public final class GoodsViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView price;
	public TextView desc;

}
