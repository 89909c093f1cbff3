/*
 * Deferred task that shows the given image URL in the cart item's icon view through the Universal
 * Image Loader singleton.
 */
package com.valtalin.commerce.ui.view;

import com.nostra13.universalimageloader.core.ImageLoader;

class ImageLoadRunnable implements Runnable {
	final ShopCartItemView itemView;
	final String imageUrl;

	ImageLoadRunnable(ShopCartItemView itemView, String imageUrl) {
		this.itemView = itemView;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		ImageLoader.getInstance().displayImage(this.imageUrl,
				this.itemView.iconView);
	}
}
