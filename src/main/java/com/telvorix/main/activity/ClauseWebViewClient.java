/*
 * WebView client for ClauseActivity that cancels the load of any page that raises an SSL
 * certificate error.
 */
package com.telvorix.main.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ClauseWebViewClient extends WebViewClient {

	final ClauseActivity activity;

	ClauseWebViewClient(ClauseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

}
