/*
 * WebView client for WebBrowserFragment that keeps only the fragment's own URL in its view and
 * sends every other link to ClauseActivity, passing the link under the key "url".
 */
package com.valtalin.lifemap.ui.web;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvorix.main.activity.ClauseActivity;

class BrowserWebViewClient extends WebViewClient {

	final WebBrowserFragment fragment;

	BrowserWebViewClient(WebBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling stops the page load on any certificate error.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The comparison ignores case. Both branches return true, so the WebView never handles a
		// link load on its own.
		if (fragment.url.equalsIgnoreCase(url)) {
			view.loadUrl(url);
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					ClauseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
		return true;
	}
}
