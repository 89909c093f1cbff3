/*
 * Observes news changes for MainActivity. After the base observer has handled a clear or an
 * addition, it refreshes the activity's news hint from its newsService.
 */
package com.telvorix.main.activity;

import com.telvorix.egovtong.model.News;
import com.telvorix.egovtong.service.impl.NewsObserver;

class RefreshCallback extends NewsObserver {

    final MainActivity activity;

    RefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewsCleared() {
        super.onNewsCleared();
        activity.updateNewsHint(activity.newsService);
    }

    @Override
    public void onNewsAdded(News news) {
        super.onNewsAdded(news);
        activity.updateNewsHint(activity.newsService);
    }
}
