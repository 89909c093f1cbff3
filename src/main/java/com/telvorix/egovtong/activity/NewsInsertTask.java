/*
 * Runnable that puts one pushed News into NewListActivity's list. A new id goes to the top, and a
 * known id is replaced only if its content differs.
 */
package com.telvorix.egovtong.activity;

import com.telvorix.egovtong.model.News;

class NewsInsertTask implements Runnable {
	
	final NewsArrivalListener listener;
	final News news;

	NewsInsertTask(NewsArrivalListener listener, News news){
		this.listener = listener;
		this.news = news;
	}
	
	@Override
	public void run() {
		int index = listener.activity.newsItems.indexOf(news);
		if(index == -1){
			// Index 0 puts new arrivals ahead of the paged items, which the list callbacks append
			// at the end.
			listener.activity.newsItems.add(0, news);
			listener.activity.newsAdapter.notifyDataSetInvalidated();
		}else{
			News existRecord = listener.activity.newsItems.get(index);
			if(existRecord.differsFrom(news)){
				listener.activity.newsItems.set(index, news);
			}
			listener.activity.newsAdapter.notifyDataSetInvalidated();
		}
	}
	
}
