/*
 * Broadcast receiver tied to one NewListActivity; on each broadcast it reads that activity's
 * session token, categoryId and channelId, so the activity must set them before registering it.
 */
package com.telvorix.egovtong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvorix.egovtong.model.News;

class NewListReceiver extends BroadcastReceiver {
	final NewListActivity activity;
	/**
	 * On any connectivity broadcast with a connected network, reloads page 1 through
	 * NewListPageCallback; nothing happens while offline.
	 */
	public void onReceive(Context context, Intent intent) {
		if (activity.isNetworkAvailable()) {
			StringBuilder uidBuilder = new StringBuilder();
			
			// Uses the shared static pageSize and passes results to NewListPageCallback, not the
			// NewListCallback that requestNews uses.
			News.requestCommunityPage(uidBuilder.append(activity.userService.getUser().getSessionToken()).toString(), activity.categoryId,
					activity.channelId, 0x1, NewListActivity.pageSize, new NewListPageCallback(activity, 0x1));
		}
	}

	NewListReceiver(NewListActivity newlistactivity) {
		activity = newlistactivity;
	}
}
