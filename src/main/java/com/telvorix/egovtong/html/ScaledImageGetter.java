/*
 * Html.ImageGetter that returns an empty ProxyDrawable at once and launches a ScaledDrawableTask
 * to download the image into it; the stored view is the one that task lays out again once the
 * image arrives.
 */
package com.telvorix.egovtong.html;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图文混排， HTML 图片
 */
public class ScaledImageGetter implements Html.ImageGetter {
	DisplayImageOptions options;

	Context context;
	View view;

	public ScaledImageGetter(final View view, Context context) {
		this.context = context;
		this.view = view;
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * The proxy starts with empty bounds, so the image takes no space until the task sets them.
	 */
	@Override
	public Drawable getDrawable(String source) {
		ProxyDrawable proxy = new ProxyDrawable();
		Log.d("tests", "source : " + source);

		new ScaledDrawableTask(this, proxy).execute(source);
		return proxy;
	}
}
