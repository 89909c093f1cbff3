/*
 * Loads the fragment's stored URL into its WebView when run. onCreateView posts it after the view
 * is configured.
 */
package com.valtalin.lifemap.ui.web;

class LoadUrlRunnable implements Runnable {

	final WebBrowserFragment fragment;

	LoadUrlRunnable(WebBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.webView.loadUrl(fragment.url);
	}
}
