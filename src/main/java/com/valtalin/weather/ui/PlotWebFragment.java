/*
 * Shows a WebView that loads a requested URL in two steps. loadUrlDelayed queues a message; after
 * the delay PlotHandler loads the local plot page, and once that page finishes PlotWebViewClient
 * loads the requested URL. handler is created in onCreate, so onCreate must run before
 * loadUrlDelayed is called; onPause drops pending loads and onDestroy releases the WebView.
 */
package com.valtalin.weather.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class PlotWebFragment extends Fragment {
	private static final String plotUrl = "file:///android_asset/healthyhtml/plot.html";
	private static final int MSG_LOAD = 0;
	// Delay in milliseconds before the queued load runs.
	private static final int LOAD_DELAY_MS = 500;
	WebView webView;
	boolean stopped = false;
	private PlotHandler handler = null;

	/**
	 * 延迟加载网页
	 * 
	 * @param url 要加载的地址
	 */
	public void loadUrlDelayed(String url) {
		Message msg = Message.obtain();
		msg.what = MSG_LOAD;
		msg.obj = url;
		handler.sendMessageDelayed(msg, LOAD_DELAY_MS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new PlotHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the view is recreated, the earlier WebView is stopped and destroyed before a new
		// one is built.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		// The WebView is built on the application context rather than on the activity.
		webView = new WebView(getActivity().getApplicationContext());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(lp);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setLayerType(View.LAYER_TYPE_NONE, null);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		return webView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.stopLoading();
			webView.clearCache(true);
			webView.clearHistory();
			webView.freeMemory();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing MSG_LOAD cancels a load queued by loadUrlDelayed that has not run yet.
		handler.removeMessages(MSG_LOAD);
		if (webView != null) {
			webView.stopLoading();
		}
	}
}
