/*
 * Supplies the pages of the main tab pager. Position 0 is a ChatMessageListView and position 1 is
 * a ChatListView. Each page view is built on first request and then cached by position for the
 * adapter's lifetime. The pager can therefore remove a page and later re-add the same instance.
 */
package com.telvorix.vlink.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telvorix.vlink.chat.ChatListView;
import com.telvorix.vlink.chat.ChatMessageListView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class TabPagerAdapter extends PagerAdapter {

	private Map views;
	private Context context;
	private String[] titles;

	public TabPagerAdapter(Context context, String[] titles) {
		this.titles = titles;
		this.context = context;
		// The map is created eagerly here, so createView can use it without a null check.
		views = new HashMap();
	}

	private View createView(int i) {
		View view = null;
		if (views.containsKey(i)) {
			view = (View) views.get(i);
		} else {
			if (i == 0) {
				view = new ChatMessageListView(context);
			} else if (i == 1) {
				view = new ChatListView(context);
			}
			views.put(i, view);
		}
		return view;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createView(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaches the page only. The cached view stays in the map and is returned the next time
		// this position is instantiated.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public int getCount() {
		return titles != null ? titles.length : 0;
	}

	/**
	 * Out-of-range positions are clamped to the nearest title. With 2 titles, position 5 returns
	 * titles[1] and position -1 returns titles[0]. A null titles array returns null.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		String title = null;
		if (titles != null) {
			if(position >= titles.length){
				position = titles.length-1;
			}else if(position < 0){
				position = 0;
			}
			title = titles[position];
		}
		return title;
	}
}
