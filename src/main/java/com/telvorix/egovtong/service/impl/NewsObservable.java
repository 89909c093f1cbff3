/*
 * Broadcasts news events to every registered NewsObserver: one call per added item, one per
 * clearing.
 */
package com.telvorix.egovtong.service.impl;

import android.database.Observable;

import com.telvorix.egovtong.model.News;

/**
 * 资讯观察者列表：新资讯到达或资讯被清除时通知所有观察者
 */
public class NewsObservable extends Observable<NewsObserver> {

	public void notifyNewsAdded(final News news) {
		synchronized (mObservers) {
			// Walks from last to first under the list's lock, so the newest registrations are told
			// first.
			for (int i = mObservers.size() - 1; i >= 0; i--) {
				mObservers.get(i).onNewsAdded(news);
			}
		}
	}

	public void clear() {
		synchronized (mObservers) {
			for (int i = mObservers.size() - 1; i >= 0; i--) {
				mObservers.get(i).onNewsCleared();
			}
		}
	}
}
