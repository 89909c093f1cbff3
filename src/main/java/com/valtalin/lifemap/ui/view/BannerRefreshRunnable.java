/*
 * Runnable that runs the community banner's refresh again whenever the view posts it.
 */
package com.valtalin.lifemap.ui.view;

class BannerRefreshRunnable implements Runnable {

	final CommunityBannerLayout banner;

	BannerRefreshRunnable(CommunityBannerLayout banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.refreshBanner();
	}
}
