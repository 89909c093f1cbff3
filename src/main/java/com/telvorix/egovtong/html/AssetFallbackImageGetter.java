/*
 * Html.ImageGetter whose getDrawable returns an empty ProxyDrawable at once and starts an
 * AssetDrawableTask to fill it; the stored context is what that task opens assets through.
 */
package com.telvorix.egovtong.html;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AssetFallbackImageGetter implements Html.ImageGetter {
	DisplayImageOptions options;

	Context context;
	View view;

	public AssetFallbackImageGetter(final View summary, Context context) {
		this.context = context;
		this.view = summary;
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Each call starts a new task, so every image tag in the parsed HTML gets its own background
	 * load.
	 */
	@Override
	public Drawable getDrawable(String source) {
		ProxyDrawable proxy = new ProxyDrawable();
		Log.d("tests", "source : " + source);

		new AssetDrawableTask(this, proxy).execute(source);
		return proxy;
	}
}
