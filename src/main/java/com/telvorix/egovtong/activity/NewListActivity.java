/*
 * Shows the community news list. onCreate fetches the user, house and cache services, sets
 * categoryId to the current community and fills newsItems from the on-disk cache. Then initViews
 * binds newsItems to the XListView adapter and requests the first page. Pull-to-refresh and
 * load-more go through NewListRefreshListener back into requestNews, and each request carries a
 * NewListCallback holding this activity and the page number. While the activity is alive it is
 * registered as a news provider observer and as a connectivity receiver, and onDestroy undoes
 * both.
 */
package com.telvorix.egovtong.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valtalin.cachemanager.core.CacheManagerService;
import com.valtalin.control.core.HouseManageService;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.egovtong.adapter.NewsListAdapter;
import com.telvorix.egovtong.model.News;
import com.telvorix.egovtong.service.impl.ExtNewsProviderService;
import com.telvorix.egovtong.stats.NewsDao;
import com.telvorix.egovtong.view.RefreshListener;
import com.telvorix.egovtong.view.XListView;
import com.telvorix.toolkit.DynamicMonitorService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.bratelio.vanke.sunan.mobile.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewListActivity extends BaseSecondaryActivity {
	/**
	 * Set in onCreate; saveNewsList and loadCachedNews both need it before they can run.
	 */
	private CacheManagerService cacheManager;
	XListView listView;
	List<News> newsItems;
	NewsListAdapter newsAdapter;
	int pageIndex;
	UserService userService;
	private HouseManageService houseManageService;
	String categoryId;
	String channelId;
	boolean loading;
	public static int pageSize = 8;
	private ExtNewsProviderService newsProvider;
	Handler handler;

	/**
	 * 初始化社区新闻
	 */
	public NewListActivity() {
		newsItems = new ArrayList();
		// Pages count from 1; page 1 is the refresh (loadType 1) that replaces the cached items.
		pageIndex = 1;
		// Replaced by the current community id in onCreate.
		categoryId = "206";
		// Unlike categoryId, channelId keeps this value in the shown code.
		channelId = "52";
		newsProvider = null;
		// The no-argument Handler binds to the looper of the thread that constructs the activity.
		handler = new Handler();
	}

	/**
	 * Writes the items one after another to news.bin; loadCachedNews reads them back in the same
	 * order. Writing stops at the first IOException.
	 */
	void saveNewsList(List newsList) {
		// saveNewsList and loadCachedNews must use the same directory arguments and file name, or
		// what is written here is never read back.
		File cacheDir = cacheManager.getCacheDir("news", 8);
		File localFile = new File(cacheDir, "news.bin");
		ObjectOutputStream out = null;
		try {
			// Opening the FileOutputStream truncates any earlier news.bin, so the file holds only
			// this list.
			out = new ObjectOutputStream(new FileOutputStream(localFile));
			for (Iterator localIterator = newsList.iterator(); localIterator.hasNext();) {
				News news = (News) localIterator.next();
				out.writeObject(news);
				// Flushing after each item keeps the items written before a failure in the file.
				out.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// A failure while closing is ignored.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads News objects in the order saveNewsList wrote them until readObject returns null or an
	 * exception stops the loop, and returns the items read up to then. A missing or unreadable
	 * file therefore yields an empty list, never null.
	 */
	private List loadCachedNews() {
		File cacheDir = cacheManager.getCacheDir("news", 8);
		File localFile = new File(cacheDir, "news.bin");
		List localArrayList = new ArrayList();
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(localFile));
			News news;
			do {
				localArrayList.add(news = (News) in.readObject());
			} while (news != null);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		return localArrayList;
	}

	final boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/**
	 * The parameter shadows the field, so the callback gets the page asked for here, not
	 * necessarily the current pageIndex field.
	 */
	public void requestNews(final int pageIndex) {
		StringBuilder localStringBuilder = new StringBuilder();
		// The session token is sent as a string.
		News.requestCommunityPage(localStringBuilder.append(userService.getUser().getSessionToken()).toString(), categoryId, channelId, pageIndex, pageSize,
				new NewListCallback(this, pageIndex));
	}

	/**
	 * Empties the NewsDao store and then notifies the dynamic monitor listeners with code -4. It
	 * runs once when the list opens and again in onDestroy.
	 */
	private void reportMonitorEvent() {
		NewsDao.getInstance(this).deleteAll();
		((DynamicMonitorService) getService(ServiceManager.dynamicMonitorService)).notifyListeners(-4);
	}

	/**
	 * Registered with the provider's observable in onCreate and unregistered in onDestroy.
	 */
	private NewsArrivalListener newsObserver = new NewsArrivalListener(this);

	/**
	 * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new NewListReceiver(this);

	/**
	 * Stops both the refresh and the load-more indicators whichever request has ended, and sets
	 * the refresh time label.
	 */
	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Given to the list in initViews; NewListRefreshListener decides which page each gesture
	 * requests.
	 */
	RefreshListener refreshListener = new NewListRefreshListener(this);

	@SuppressLint("NewApi")
	public void initViews() {
		getTitleBar().getTitle().setText("社区新闻");
		listView = ((XListView) findViewById(R.id.news_listview));

		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Enables the load-more footer, without which onLoadMore would not fire.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(refreshListener);
		// The adapter keeps this same list object, so the cached items added in onCreate show at
		// once and later changes appear after notifyDataSetChanged.
		newsAdapter = new NewsListAdapter(this, newsItems);

		listView.setAdapter(newsAdapter);
		// pageIndex still holds 1 here, so the first request asks for page 1.
		requestNews(pageIndex);
		reportMonitorEvent();
		// Hides the right button while keeping its space in the title bar.
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		getTitleBar().getBtn_left().setOnClickListener(new NewListBackListener(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list);

		userService = (UserService) getService(ServiceManager.userService);
		houseManageService = (HouseManageService) getService(ServiceManager.houseManageService);
		cacheManager = (CacheManagerService) getService(ServiceManager.cacheManagerService);
		// Must run after the services are fetched and before initViews, which sends categoryId
		// in the first request.
		categoryId = houseManageService.getCurrentHouseInfo().getCommunityId();
		// Cached items go in before initViews builds the adapter, so they are visible while the
		// first request is pending.
		newsItems.addAll(loadCachedNews());
		initViews();

		// Starts a fresh list for ShowNewsActivity, which adds each item it showed when it
		// finishes.
		ShowNewsActivity.recentNews = new ArrayList();
		newsProvider = (ExtNewsProviderService) getService(ServiceManager.newsProviderService);
		newsProvider.getNewsObservable().registerObserver(newsObserver);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);
		newsProvider.cancelNotification();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Clears the NewsDao store and notifies listeners once more before the provider observer
		// is removed.
		reportMonitorEvent();
		newsProvider.getNewsObservable().unregisterObserver(newsObserver);
		newsProvider.getNewsObservable().clear();
		unregisterReceiver(receiver);
	}

}
