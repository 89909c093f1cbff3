/*
 * Receives a delayed load message for PlotWebFragment and holds the fragment only weakly, so a
 * queued message does not keep it reachable. It installs a PlotWebViewClient carrying the
 * requested URL, then loads the local plot page first.
 */
package com.valtalin.weather.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlotHandler extends Handler {
	WeakReference fragmentRef;

	PlotHandler(PlotWebFragment fragment) {
		this.fragmentRef = new WeakReference(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		PlotWebFragment fragment = (PlotWebFragment) fragmentRef.get();
		if (fragment != null) {
			String url = (String) msg.obj;
			fragment.webView.setWebViewClient(new PlotWebViewClient(this,
					fragment, url));
			fragment.webView.loadUrl("file:///android_asset/healthyhtml/plot.html");
		}
	}
}
