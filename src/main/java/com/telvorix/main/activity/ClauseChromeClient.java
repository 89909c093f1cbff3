/*
 * Copies the loaded page's title into ClauseActivity's title bar, but only while the activity has
 * no title of its own.
 */
package com.telvorix.main.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ClauseChromeClient extends WebChromeClient {

	final ClauseActivity activity;

	ClauseChromeClient(ClauseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (activity.title == null) {
			activity.getTitleBar().setTitleText(title);
		}
		super.onReceivedTitle(view, title);
	}

}
