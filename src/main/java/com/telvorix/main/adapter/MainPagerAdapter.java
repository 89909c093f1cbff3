/*
 * Feeds a pager with one navigation page followed by one page per online room of the current house
 * session. Page 0 is a NavigationView, and page n is an IntelligentRoomView for room n-1.
 * getPageTitle uses the house nickname and then the room aliases in the same order. Each view is
 * built once and cached by position. destroyItem only detaches a view, and instantiateItem later
 * reattaches the same instance.
 */
package com.telvorix.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.device2.Room;
import com.telvorix.main.view.IntelligentRoomView;
import com.telvorix.main.view.ModuleItemClickListener;
import com.telvorix.main.view.NavigationView;
import com.telvorix.user.service.UserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class MainPagerAdapter extends PagerAdapter {

	private List items;
	private Context context;
	private Map viewCache;
	private ModuleItemClickListener itemCallback;
	private HouseManageService houseManageService;
	private HouseController houseInfo;
	private UserService userService;
	
	public MainPagerAdapter(Context context,UserService userService, HouseManageService houseManageService,
			ModuleItemClickListener itemCallback) {
		super();
		this.context = context;
		this.houseManageService = houseManageService;
		// The session and its room list are taken once, from the session that is current when the
		// adapter is built.
		this.houseInfo = houseManageService.getCurrentSession();
		this.itemCallback = itemCallback;
		this.userService = userService;
		viewCache = new HashMap();
		items = houseInfo.getOnlineRooms();
	}
	
	private View getItemView(int position) {
		// Positions are boxed as map keys. Nothing is ever removed from the cache, so every page
		// built stays referenced by the adapter.
		if (viewCache.containsKey(position)) {
			return (View) viewCache.get(position);
		}
		View view = null;
		if (position == 0) {
			view = new NavigationView(context, this.userService,
					houseManageService, this.itemCallback);
		} else {
			view = new IntelligentRoomView(context, houseManageService,
					(Room) items.get(position - 1));
		}
		viewCache.put(position, view);

		return view;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getItemView(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// This works because instantiateItem returns the view itself as the page key.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		// A null room list gives zero pages, not even the navigation page. An empty list gives
		// only the navigation page, and 3 rooms give 4 pages.
		return items != null ? items.size() + 1 : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (position == 0) {
			return this.houseInfo.getHouse().getNickname();
		}
		return ((Room) items.get(position - 1)).getAlias();
	}
}
