package com.valtalin.commerce.ui.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Posted to iconView from onCreate. It passes the resolved icon URL and activity.iconView to ImageLoader.
 */
class GoodsIconLoader implements Runnable {
	final GoodsDetailActivity activity;
	final String iconUrl;

	GoodsIconLoader(GoodsDetailActivity activity, String iconUrl) {
		this.activity = activity;
		this.iconUrl = iconUrl;
	}

	public void run() {
		ImageLoader.getInstance().displayImage(iconUrl, activity.iconView);
	}
}
