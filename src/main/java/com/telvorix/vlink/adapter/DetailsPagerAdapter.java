/*
 * Supplies the pages of a detail pager. Position 0 is a ChatView for the given user and position 1
 * is a WebContentView. Page views are created lazily and cached in a map keyed by position, and
 * they stay cached after the pager removes them. This means a page shown again is the same
 * instance, with its state kept. The activity forwards activity results and context-menu
 * selections through this adapter to the cached ChatView.
 */
package com.telvorix.vlink.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.chat.ChatView;
import com.telvorix.vlink.chat.WebContentView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class DetailsPagerAdapter extends PagerAdapter {

	private Map views;
	private Context context;
	private UserBean user;
	private String[] titles = null;

	public DetailsPagerAdapter(Context context, String[] titles, UserBean user) {
		this.context = context;
		this.titles = titles;
		this.user = user;
	}

	/**
	 * The map is created on first use, so it stays null until the pager first asks for a page. An
	 * int key is autoboxed to Integer, which lets a later get(0) find the entry stored under
	 * position 0.
	 */
	private View createView(int i) {
		if (views == null) {
			views = new HashMap();
		}
		View view = null;
		if (views.containsKey(i)) {
			view = (View) views.get(i);
		} else {
			if (i == 0) {
				view = new ChatView(context, user);
			} else if (i == 1) {
				view = new WebContentView(context);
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
		// Only detaches the view from the container. The cached instance stays in the map for
		// reuse.
		container.removeView((View) object);
	}
	
	/**
	 * Does nothing until a page has been instantiated, because the map is still null before then.
	 * Once the map exists, the call goes to the view cached under key 0, cast to ChatView.
	 */
	public void onActivityResult(int req, int resultCode, Intent data){
		if(views != null){
			((ChatView) views.get(0)).onActivityResult(req, resultCode, data);
		}
	}
	
	/**
	 * Returns false when no page exists yet. Otherwise it returns whatever the chat view's
	 * context-menu handler returns.
	 */
	public boolean onMenuItemSelected(MenuItem item){
		if(views != null){
			return ((ChatView)views.get(0)).onContextItemSelected(item);
		}
		return false;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public int getCount() {
		// The number of pages equals the number of titles, and a null array gives no pages.
		return titles == null ? 0 : titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null ? "" : titles[position];
	}
}
