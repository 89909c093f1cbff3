package com.telvorix.egovtong.view;

import com.telvorix.egovtong.model.News;
import com.telvorix.egovtong.service.impl.NewsObserver;

class NewsBannerObserver extends NewsObserver{
	NewsBannerObserver(NewsBannerLayout layout) {
		this.layout = layout;
	}
	final NewsBannerLayout layout;

	@Override
	public void onNewsCleared() {
		layout.post(new HideBannerTask(this));
	};

	@Override
	public void onNewsAdded(News news) {
		layout.post(new RefreshCountTask(this));
	};
}
