/*
 * Runnable that NewListCallback posts on a request failure; it shows a server access error toast.
 */
package com.telvorix.egovtong.activity;

class ServerErrorTask implements Runnable {
	
	final NewListCallback owner;
	
	ServerErrorTask(NewListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.showInfoToast("访问服务器错误");
	}

}
