package com.telvorix.egovtong.service.impl;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.lifemap.core.model.Community;
import com.valtalin.surveillance.utils.AppUtils;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.egovtong.activity.NewListActivity;
import com.telvorix.egovtong.model.News;
import com.telvorix.egovtong.stats.NewsDao;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.DynamicMonitorService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

class NewsProviderImpl extends BaseService implements ExtNewsProviderService {

	private NewsObservable newsObservable = new NewsObservable();
	Context context = BaseApplication.getInstance();
	private NewsDao newsStore = null;
	private DynamicMonitorService dynamicMonitor = null;
	private LifeMapService lifeMapService;
	private static final String ACTION_NEWS_CLICKED = "action_news_clicked";
	private static final String EXTRA_NEWS_MODE = "extra_news_mode";
	private BroadcastReceiver pushReceiver = new NewsPushReceiver(this);

	private String getTopActivityName(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningProcesses = manager
				.getRunningTasks(1);
		if (runningProcesses != null && !runningProcesses.isEmpty()) {
			ActivityManager.RunningTaskInfo process = runningProcesses.get(0);
			String activityName = process.topActivity.getClassName();
			return activityName;
		}
		return null;
	}
	
	private void showNotification(final News news) {
		if (AppUtils.isAvailable(context)) {
			String contentTitle = "";
			StringBuffer buffer = new StringBuffer();
			if (!TextUtils.isEmpty(news.getUrl())
					&& !"null".equalsIgnoreCase(news.getUrl())) {
				String[] urls = news.getUrl().split(",");
				if (urls != null) {
					for (int i = 0; i < urls.length; i++) {
						Community community = lifeMapService
								.getCommunityById(urls[i]);
						if (community != null)
							buffer.append(community.getName() + ",");
					}
					// replace the trailing comma with a colon
					if (buffer.length() > 0)
						buffer.replace(buffer.length() - 1, buffer.length(), ":");
				}
			}
			contentTitle = buffer.toString() + news.getTitle();
			String content = news.getBody();
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(ACTION_NEWS_CLICKED);
			intent.putExtra(EXTRA_NEWS_MODE, news);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context).setAutoCancel(true).setContentTitle(contentTitle)
					.setContentText(content).setSmallIcon(R.mipmap.vlin_icon)
					.setPriority(Notification.PRIORITY_HIGH)
					.setTicker(news.getBody())
					.setWhen(System.currentTimeMillis())
					.setContentIntent(pendingIntent)
					.setNumber((int) getUnreadCount());
			manager.notify(NOTIFICATION_ID, builder.build());
		}

	}

	@Override
	public int receiveNews(String community, String messageId, String title,
			String body, String imageUrl, String redirectType,
			String redirectTime, int action, String params) {
		long result = 0;
		News old = newsStore.findById(messageId);
		if (old == null) {
			News news = new News(community, messageId, title, body, imageUrl,
					redirectType, redirectTime, action, params);
			result = newsStore.saveNews(news);
			this.newsObservable.notifyNewsAdded(news);
			dynamicMonitor.notifyListeners(4);
			if (!NewListActivity.class.getName().equals(getTopActivityName(context))) {
				showNotification(news);
			}
		}
		return (int) result;
	}

	public NewsProviderImpl() {
		super();
		this.newsStore = NewsDao.getInstance(context);
		this.dynamicMonitor = (DynamicMonitorService) ServiceManagerHolder
				.getInstance().getServiceManager()
				.getService(ServiceManager.dynamicMonitorService);
		lifeMapService = (LifeMapService) ServiceManagerHolder.getInstance()
				.getServiceManager().getService(LifeMapService.TAG);
		IntentFilter filter = new IntentFilter(
				"action_new_push_received");
		filter.addAction(ACTION_NEWS_CLICKED);
		context.registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void stop() {
		super.stop();
		this.newsObservable.unregisterAll();
		context.unregisterReceiver(pushReceiver);
		this.cancelNotification();
	}

	@Override
	public NewsObservable getNewsObservable() {
		return this.newsObservable;
	}

	@Override
	public long getUnreadCount() {
		return this.newsStore.countUnread();
	}

	@Override
	public void cancelNotification() {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(NOTIFICATION_ID);
	}
}
