/*
 * Keeps link clicks inside the detail WebView and cancels any page load that hits an SSL error.
 */
package com.telvorix.egovtong.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	
	final ShowNewsDetailActivity activity;

	DetailWebViewClient(ShowNewsDetailActivity activity){
		this.activity = activity;
	}
	
	@Override  
    public void onReceivedSslError(WebView view, SslErrorHandler handler,  
            SslError error) {  
        handler.cancel();  
    }  
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the URL as handled here, so the system does not pass it to another
		// app.
		return true;
	}

}
