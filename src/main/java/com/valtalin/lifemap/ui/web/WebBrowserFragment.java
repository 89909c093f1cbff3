/*
 * Fragment that shows one URL in a WebView; newInstance creates it and stores the URL in its
 * arguments. onCreateView reads the URL back, installs the client from createWebViewClient and the
 * settings from configureSettings. It then posts a LoadUrlRunnable, so loading starts only after
 * this setup has returned.
 */
package com.valtalin.lifemap.ui.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratelio.vanke.sunan.mobile.R;

public class WebBrowserFragment extends Fragment {

	private static final String ARG_URL = "url";

	protected String url;
	WebView webView;

	public static final WebBrowserFragment newInstance(String url) {
		// Null or empty URLs are refused before the fragment is created.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("Empty url...");
		}
		WebBrowserFragment fragment = new WebBrowserFragment();
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Subclasses can override this hook and configureSettings; both run before the load is posted.
	 */
	protected WebViewClient createWebViewClient() {
		return new BrowserWebViewClient(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void configureSettings(WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lm_browser_fragment_layout,
				container, false);
		Bundle args = getArguments();
		if (args == null) {
			throw new IllegalStateException("no arguments...");
		}
		if (!args.containsKey(ARG_URL)) {
			throw new IllegalArgumentException("no url...");
		}
		url = args.getString(ARG_URL);

		webView = (WebView) rootView.findViewById(R.id.lm_browser);
		// The client must be in place before the posted load runs, so link handling applies from
		// the first page.
		webView.setWebViewClient(createWebViewClient());
		configureSettings(webView.getSettings());
		webView.post(new LoadUrlRunnable(this));
		return rootView;
	}
}
