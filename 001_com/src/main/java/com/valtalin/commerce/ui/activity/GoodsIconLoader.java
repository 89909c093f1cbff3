package com.valtalin.commerce.ui.activity;

import com.c.a.b.g_2;

/**
 * Posted to iconView from onCreate. It passes the resolved icon URL and activity.iconView to g_2.
 */
class GoodsIconLoader implements Runnable {
	final GoodsDetailActivity activity;
	final String iconUrl;

	GoodsIconLoader(GoodsDetailActivity activity, String iconUrl) {
		this.activity = activity;
		this.iconUrl = iconUrl;
	}

	public void run() {
		g_2.a().a(iconUrl, activity.iconView);
	}
}
