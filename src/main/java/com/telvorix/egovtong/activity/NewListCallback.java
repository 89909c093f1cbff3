/*
 * Merges a page of News from the list request into NewListActivity's list and adapter. It also
 * posts handler tasks for pull-to-load state and error toasts. A refresh (loadType 1) clears the
 * list first and re-enables pull-to-load. A null result ends loading more.
 */
package com.telvorix.egovtong.activity;

import com.telvorix.egovtong.callback.ResultCallback;
import com.telvorix.egovtong.model.News;

import java.util.List;

class NewListCallback implements ResultCallback {

	final NewListActivity activity;
	private int loadType;

	public NewListCallback(NewListActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		activity.finishLoading();
		if(result != null){
			List<News> newsItems = (List<News>)result;
			activity.pageIndex ++;
			// 刷新
			if(loadType == 1){
				activity.newsItems.clear();
				activity.saveNewsList(newsItems);
				activity.handler.post(new EnablePullLoadTask(this));
				activity.pageIndex = 2;
			}
			// Any size other than pageSize counts as the last page, for example 7 items against a
			// pageSize of 10.
			if(newsItems.size() != NewListActivity.pageSize){
				activity.handler.post(new NoMoreNewsTask(this));
			}
			
			for(News news: newsItems){
				// indexOf relies on News.equals, which compares only id, so an item already held
				// is replaced only when differsFrom reports a change.
				int index = activity.newsItems.indexOf(news);
				if(index == -1){
					activity.newsItems.add(news);
				}else{
					News existRecord = activity.newsItems.get(index);
					if(existRecord.differsFrom(news)){
						activity.newsItems.set(index, news);
					}
				}
			}
			activity.newsAdapter.notifyDataSetChanged();
		}else{
			activity.handler.post(new NoMoreNewsFallbackTask(this));
		}
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		activity.finishLoading();
		if(!activity.loading){
			activity.handler.post(new ServerErrorTask(this));
			activity.loading = false;
		}
	}
}
