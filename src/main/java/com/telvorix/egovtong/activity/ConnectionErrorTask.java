/*
 * Runnable that NewsDetailCallback posts on failure; it shows an info toast reporting a server
 * connection error.
 */
package com.telvorix.egovtong.activity;

class ConnectionErrorTask implements Runnable {
	
	final NewsDetailCallback owner;
	
	ConnectionErrorTask(NewsDetailCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.showInfoToast("连接服务器异常，请查看网络是否通畅");
	}

}
