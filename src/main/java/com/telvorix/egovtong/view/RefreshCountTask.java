package com.telvorix.egovtong.view;

class RefreshCountTask implements Runnable {
	final NewsBannerObserver observer;

	RefreshCountTask(NewsBannerObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.layout.refreshUnreadCount();
	}
}
