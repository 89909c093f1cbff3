package com.telvorix.egovtong.activity;

import com.telvorix.egovtong.callback.ResultCallback;
import com.telvorix.egovtong.model.News;

/**
 * A null result is ignored, so showNews is not called. Failures become a toast posted to the
 * handler.
 */
class NewsDetailCallback implements ResultCallback {
	
	final ShowNewsDetailActivity activity;

	NewsDetailCallback(ShowNewsDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object object) {
		if(object != null){
			activity.newsItem = (News) object;
			activity.showNews();
		}
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		activity.handler.post(new ConnectionErrorTask(this));
	}

}
