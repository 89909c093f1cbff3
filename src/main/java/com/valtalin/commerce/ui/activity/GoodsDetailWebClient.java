/*
 * Keeps link navigation from the goods detail page inside the same WebView.
 */
package com.valtalin.commerce.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoodsDetailWebClient extends WebViewClient
{
	final GoodsDetailActivity activity;

	GoodsDetailWebClient(GoodsDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		// The URL is loaded into this WebView, and returning true tells WebView the load was
		// handled here.
		view.loadUrl(url);
		return true;
	}
}
