/*
 * Shows images in ImageViews. Resource images are decoded straight into RGB_565 bitmaps, while URL
 * images go through one shared ImageLoader that is configured on the first displayImage or
 * loadImage call and reused after that. Calls that pass no options use the shared memory and disk
 * cached defaults.
 */
package com.telvorix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageUtil {

	private static BitmapFactory.Options createBitmapOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		return options;
	}
	
	private static ImageLoader imageLoader = null;
	/**
	 * Configured once with the application context, so the static loader holds no activity.
	 */
	private static ImageLoader getImageLoader(Context context) {
		if(imageLoader == null) {
			// LIFO order starts the most recently queued image first, and the memory cache keeps
			// only one decoded size per image.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
	        .threadPriority(3)
	        .denyCacheImageMultipleSizesInMemory()
	        .tasksProcessingOrder(QueueProcessingType.LIFO)
	        .build();
			
			// The field stays set from here on, so later calls skip configuration even when they
			// pass a different context.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		}
		
		return imageLoader;
	}
	
	public static void displayResource(Context context, ImageView imageView, int resId) {
		// A resId of 0 leaves the view unchanged.
		if(resId != 0) {
			// Decoding runs on the calling thread and replaces whatever bitmap the view already
			// had.
			imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId, createBitmapOptions()));
		}
	}
	
	/**
	 * Shared by displayImage and loadImage whenever no options are passed.
	 */
	private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	public static void displayImage(Context context, String url, ImageView view) {
		getImageLoader(context).displayImage(url, view, defaultOptions);
	}
	
	public static void displayImage(Context context, String url, ImageView view, DisplayImageOptions options) {
		getImageLoader(context).displayImage(url, view, options);
	}
	
	/**
	 * The loaded image goes to the listener rather than to a view.
	 */
	public static void loadImage(Context context, String url, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		getImageLoader(context).loadImage(url, defaultOptions, listener);
	}
	
}
