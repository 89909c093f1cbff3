package com.telvorix.egovtong.view;

import android.view.View;

class HideBannerTask implements Runnable {
	final NewsBannerObserver observer;

	HideBannerTask(NewsBannerObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.layout.unreadCountView.setVisibility(View.GONE);
	}
}
