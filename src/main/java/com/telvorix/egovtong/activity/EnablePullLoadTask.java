/*
 * Runnable that NewListCallback posts after a refresh to turn pull-to-load-more back on for the
 * list view.
 */
package com.telvorix.egovtong.activity;

class EnablePullLoadTask implements Runnable {
	
	final NewListCallback owner;
	
	EnablePullLoadTask(NewListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.listView.setPullLoadEnable(true);
	}

}
