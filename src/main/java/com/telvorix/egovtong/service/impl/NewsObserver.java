package com.telvorix.egovtong.service.impl;

import com.telvorix.egovtong.model.News;

public class NewsObserver {

	public void onNewsAdded(final News news){}
	
	public void onNewsCleared(){}
}
