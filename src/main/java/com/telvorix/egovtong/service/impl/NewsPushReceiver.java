package com.telvorix.egovtong.service.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.lifemap.core.model.Business;
import com.telvorix.egovtong.activity.NewListActivity;
import com.telvorix.egovtong.activity.ShowNewsDetailActivity;
import com.telvorix.egovtong.model.CommunityMessage;
import com.telvorix.egovtong.model.News;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.toolkit.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

class NewsPushReceiver extends BroadcastReceiver {
	final NewsProviderImpl newsProvider;
	NewsPushReceiver(NewsProviderImpl newsProvider) {
		this.newsProvider = newsProvider;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action_new_push_received"
				.equalsIgnoreCase(action)) {
			String pushData = intent
					.getStringExtra("extra_push_data");
			try {
				JSONObject jsonObject = new JSONObject(pushData);
				if (jsonObject.has("message_type")
						&& "NEWS"
								.equalsIgnoreCase(jsonObject
										.getString("message_type"))) {
					CommunityMessage msg = CommunityMessage.fromJson(jsonObject
							.getString("content"));
					newsProvider.receiveNews(msg.getCommunity(), msg.getMessageId(), msg.getTitle(),
							msg.getBody(), msg.getImageUrl(), msg.getRedirectType(), String.valueOf(msg.getPubTime()),
							0, msg.getRedirectInfo());
				}
			} catch (JSONException e) {
				Log.w(NewsProviderService.SERVICE_NAME, "" + e.getMessage());
			}
		} else if ("action_news_clicked".equalsIgnoreCase(action)) {
			News news = (News) intent.getSerializableExtra("extra_news_mode");
			if (news.getRedirectInfo() == null) {
				TaskStackBuilder
				.create(newsProvider.context)
				.addParentStack(MainActivity.class)
				.addNextIntent(
						new Intent(newsProvider.context,
								NewListActivity.class)).startActivities();
			} else {
				if (news.getRedirectInfo().getCommerceId() != null) {
					String businessId = news.getRedirectInfo()
							.getCommerceId();
					try {
						LifeMapService lifeMapService = (LifeMapService) newsProvider.getServiceManager()
								.getService(ServiceManager.lifeMapService);
						Business business = lifeMapService.getBusiness(Integer.parseInt(businessId));

						if (business != null) {
							Intent intent2 = business.buildIntent(context);
							if (intent2 != null) {
								TaskStackBuilder
										.create(newsProvider.context)
										.addNextIntent(
												new Intent(
														newsProvider.context,
														MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
										.addNextIntent(
												new Intent(
														newsProvider.context,
														NewListActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
										.addNextIntent(intent2)
										.startActivities();
							}
						} else {
							Log.w("NEWS", "Business Info Not Found . "
									+ businessId);
						}

					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				} else {
					Intent it=new Intent(context, ShowNewsDetailActivity.class);
					it.putExtra("news_values", news);
					Intent mainIntent=new Intent(newsProvider.context,MainActivity.class);
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					TaskStackBuilder.create(newsProvider.context)
					.addNextIntent(mainIntent)
					.addNextIntent(
							new Intent(newsProvider.context,
									NewListActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
							.addNextIntent(it).startActivities();
				}

			}

		}
	}
}
