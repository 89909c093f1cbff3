package com.telvorix.egovtong.html;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.c.a.b.d_2;
import com.c.a.b.f_2;

/**
 * Returns an empty placeholder at once and fills it in the background from a bundled asset,
 * whatever the source.
 */
public class AssetFallbackImageGetter implements Html.ImageGetter {
	d_2 options;

	Context context;
	View view;

	public AssetFallbackImageGetter(final View summary, Context context) {
		this.context = context;
		this.view = summary;
		options = new f_2().a().b(true).d(true).d();
	}

	@Override
	public Drawable getDrawable(String source) {
		ProxyDrawable proxy = new ProxyDrawable();
		Log.d("tests", "source : " + source);

		new AssetDrawableTask(this, proxy).execute(source);
		return proxy;
	}
}
