package com.telvorix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.c.a.b.a.h;
import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.c.a.b.j;
import com.c.a.b.l;

public class ImageUtil {

	private static BitmapFactory.Options createBitmapOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		return options;
	}
	
	private static g_2 imageLoader = null;
	/**
	 * Configured once with the application context, so the static loader holds no activity.
	 */
	private static g_2 getImageLoader(Context context) {
		if(imageLoader == null) {
			j config = new l(context.getApplicationContext())
	        .b(3)
	        .a()
	        .a(h.LIFO)
	        .c();
			
			imageLoader = g_2.a();
			imageLoader.a(config);
		}
		
		return imageLoader;
	}
	
	public static void displayResource(Context context, ImageView imageView, int resId) {
		// A resId of 0 leaves the view unchanged.
		if(resId != 0) {
			imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId, createBitmapOptions()));
		}
	}
	
	/**
	 * Shared by displayImage and loadImage whenever no options are passed.
	 */
	private static d_2 defaultOptions = new f_2().b(true).d(true).d();
	public static void displayImage(Context context, String url, ImageView view) {
		getImageLoader(context).a(url, view, defaultOptions);
	}
	
	public static void displayImage(Context context, String url, ImageView view, d_2 options) {
		getImageLoader(context).a(url, view, options);
	}
	
	public static void loadImage(Context context, String url, com.c.a.b.f.a_2 listener) {
		getImageLoader(context).a(url, defaultOptions, listener);
	}
	
}
