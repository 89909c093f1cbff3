/*
 * NewsObserver that runs the base handling and then hands each added News to the activity handler
 * as a NewsInsertTask, so the list is changed from that handler.
 */
package com.telvorix.egovtong.activity;

import com.telvorix.egovtong.model.News;
import com.telvorix.egovtong.service.impl.NewsObserver;

class NewsArrivalListener extends NewsObserver {
	
	final NewListActivity activity;

	NewsArrivalListener(NewListActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onNewsAdded(News news) {
	    super.onNewsAdded(news);
	    activity.handler.post(new NewsInsertTask(this, news));
    }

}
