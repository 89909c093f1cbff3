package com.telvorix.egovtong.service.impl;

public interface NewsProviderService {

	public static final String SERVICE_NAME = NewsProviderService.class.getSimpleName();
	
	public static final int NOTIFICATION_ID = 122;
			
	public int receiveNews(String community, String messageId, String title, String body, String imageUrl, String type, String time, int action, String params);

	public long getUnreadCount();
	
	public void cancelNotification();
}
