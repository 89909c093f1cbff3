/*
 * Runnable that NewListPageCallback posts for a null list result; it turns off pull-to-load and
 * shows a no-more-news toast.
 */
package com.telvorix.egovtong.activity;

class LoadMoreEndFallbackTask implements Runnable {
	
	final NewListPageCallback owner;
	
	LoadMoreEndFallbackTask(NewListPageCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.listView.setPullLoadEnable(false);
		owner.activity.showErrorToast("没有更多新闻了");
	}

}
