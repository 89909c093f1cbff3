/*
 * Handles a list-page result for NewListActivity. It counts the page, merges the items by id into
 * the activity's list and refreshes the adapter. It posts handler tasks that end loading more or
 * report a server error.
 */
package com.telvorix.egovtong.activity;

import com.telvorix.egovtong.callback.ResultCallback;
import com.telvorix.egovtong.model.News;

import java.util.List;

/**
 * Like NewListCallback, but a refresh does not re-enable pull-to-load.
 */
class NewListPageCallback implements ResultCallback {

	final NewListActivity activity;
	private int loadType;

	public NewListPageCallback(NewListActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		activity.finishLoading();
		if(result != null){
			List<News> newsItems = (List<News>)result;
			// Every non-null result advances pageIndex, even when a refresh then overwrites it.
			activity.pageIndex ++;
			// 刷新
			if(loadType == 1){
				activity.newsItems.clear();
				activity.saveNewsList(newsItems);
				// Page 1 was reloaded, so more starts again at page 2 (as after a pull to refresh).
				activity.pageIndex = 2;
			}
			// Any size other than pageSize ends loading more, for example 7 items against a
			// pageSize of 10.
			if(newsItems.size() != NewListActivity.pageSize){
				activity.handler.post(new LoadMoreEndTask(this));
			}
			
			// Because the list was just cleared on a refresh, every item is appended; otherwise a
			// same-id item is overwritten only if its title, body or redirect data differ.
			for(News news: newsItems){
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
			// A null result, such as News.listFromJson returns for data that is not an array, is
			// treated as no more news.
			activity.handler.post(new LoadMoreEndFallbackTask(this));
		}
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		activity.finishLoading();
		if(!activity.loading){
			activity.handler.post(new ServerErrorNotifyTask(this));
			activity.loading = false;
		}
	}
}
