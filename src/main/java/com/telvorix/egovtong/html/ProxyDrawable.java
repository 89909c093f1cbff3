/*
 * BitmapDrawable subclass that forwards its drawing to a drawable assigned later; its constructors
 * only pass through to BitmapDrawable.
 */
package com.telvorix.egovtong.html;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 占位 Drawable，绘制稍后设置的 delegate
 */
public class ProxyDrawable extends BitmapDrawable {
	/**
	 * Assigned by the loading tasks' onPostExecute on the main thread; while it is null, draw
	 * paints nothing.
	 */
	public Drawable delegate;

	public ProxyDrawable() {
		super();
	}

	public ProxyDrawable(Resources res) {
		super(res);
	}

	public ProxyDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	public ProxyDrawable(Resources res, InputStream is) {
		super(res, is);
	}

	public ProxyDrawable(Resources res, String filepath) {
		super(res, filepath);
	}

	@Override
	public void draw(Canvas canvas) {
		if (delegate != null) {
			delegate.draw(canvas);
		}
	}
}
