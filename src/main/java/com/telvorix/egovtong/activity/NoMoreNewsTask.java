/*
 * Runnable that NewListCallback posts when a page's size differs from pageSize; it ends
 * pull-to-load and shows a toast.
 */
package com.telvorix.egovtong.activity;

class NoMoreNewsTask implements Runnable {
	
	final NewListCallback owner;
	
	NoMoreNewsTask(NewListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.listView.setPullLoadEnable(false);
		owner.activity.showErrorToast("没有更多新闻了");
	}

}
