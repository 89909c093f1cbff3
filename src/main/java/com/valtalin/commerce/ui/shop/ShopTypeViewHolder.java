/*
 * Holds the image and title views of one spinner row; ShopTypeAdapter stores it in the row's tag
 * for reuse.
 */
package com.valtalin.commerce.ui.shop;

import android.widget.ImageView;
import android.widget.TextView;

class ShopTypeViewHolder {
	public ImageView image;
	public TextView title;
	final ShopAdapter owner;

	ShopTypeViewHolder(ShopAdapter shopadapter) {
		owner = shopadapter;
	}
}
