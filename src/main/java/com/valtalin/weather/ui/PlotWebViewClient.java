/*
 * Carries the requested URL and loads it once the local plot page has finished, unless the
 * fragment is marked stopped.
 */
package com.valtalin.weather.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlotWebViewClient extends WebViewClient {
	final PlotHandler handler;
	final PlotWebFragment fragment;
	final String url;

	PlotWebViewClient(PlotHandler handler, PlotWebFragment fragment, String url) {
		this.handler = handler;
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Checking for the plot page URL, ignoring case, keeps other page finishes from starting a
		// load.
		if (!fragment.stopped && "file:///android_asset/healthyhtml/plot.html".equalsIgnoreCase(url)) {
			fragment.webView.loadUrl(this.url);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any SSL error cancels the load.
		handler.cancel();
	}

}
