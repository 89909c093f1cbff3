/*
 * Shows a set of bitmaps as pager pages, each wrapped once in an ImageView when added. The adapter
 * keeps every ImageView in images, so instantiateItem attaches the stored view for a position and
 * returns that same view as its page key. isViewFromObject then matches by identity, and
 * destroyItem only detaches the view from the container, leaving it in the list.
 */
package com.valtalin.surveillance.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 图片查看Adapter
 * 
 */
public class ImagePagerAdapter extends PagerAdapter {

	private static final String TAG = ImagePagerAdapter.class.getSimpleName();

	ArrayList<ImageView> images = new ArrayList<ImageView>();
	private Context context = null;

	public ImagePagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the view itself, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		System.out.println("destroyItem-" + position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View imageLayout = (ImageView) images.get(position);
		container.addView(imageLayout);
		System.out.println("instantiateItem-" + position);
		return imageLayout;
	}

	public void addBitmap(Bitmap bitmap) {
		// The view is created with the adapter's context and is kept in the list until clear is
		// called.
		ImageView i = new ImageView(context);
		i.setImageBitmap(bitmap);
		images.add(i);
		notifyDataSetChanged();
	}

	public void clear() {
		images.clear();
		notifyDataSetChanged();
	}

}
