/*
 * Runnable that NewListPageCallback posts when a request fails, to show a server access error
 * toast.
 */
package com.telvorix.egovtong.activity;

class ServerErrorNotifyTask implements Runnable {
	
	final NewListPageCallback owner;
	
	ServerErrorNotifyTask(NewListPageCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.showInfoToast("访问服务器错误");
	}

}
