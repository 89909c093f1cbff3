/*
 * Runnable that NewListPageCallback posts when a page's size differs from pageSize; it turns off
 * pull-to-load and shows a no-more-news toast.
 */
package com.telvorix.egovtong.activity;

class LoadMoreEndTask implements Runnable {
	
	final NewListPageCallback owner;
	
	LoadMoreEndTask(NewListPageCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.listView.setPullLoadEnable(false);
		owner.activity.showErrorToast("没有更多新闻了");
	}

}
