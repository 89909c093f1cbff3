/*
 * Maps list gestures to requests: pull-to-refresh always asks for page 1, while load-more asks for
 * whatever page NewListActivity.pageIndex holds.
 */
package com.telvorix.egovtong.activity;

import com.telvorix.egovtong.view.RefreshListener;

class NewListRefreshListener implements RefreshListener {
	final NewListActivity activity;

	NewListRefreshListener(NewListActivity newlistactivity) {
		activity = newlistactivity;
	}

	public void onLoadMore() {
		activity.requestNews(activity.pageIndex);
	}

	public void onRefresh() {
		activity.requestNews(0x1);
	}
}
