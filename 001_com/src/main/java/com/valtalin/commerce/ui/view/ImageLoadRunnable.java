package com.valtalin.commerce.ui.view;

import com.c.a.b.g_2;

class ImageLoadRunnable implements Runnable {
	final ShopCartItemView itemView;
	final String imageUrl;

	ImageLoadRunnable(ShopCartItemView itemView, String imageUrl) {
		this.itemView = itemView;
		this.imageUrl = imageUrl;
	}

	/**
	 * Posted from initViews, so iconView is already looked up when this runs.
	 */
	@Override
	public void run() {
		g_2.a().a(this.imageUrl,
				this.itemView.iconView);
	}
}
