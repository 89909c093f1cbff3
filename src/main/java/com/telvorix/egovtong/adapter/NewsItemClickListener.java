/*
 * Handles a tap on a news row. When the item's redirect info carries a commerce id, it looks that
 * id up as a business in the adapter's LifeMapService and launches it. Otherwise it opens
 * ShowNewsDetailActivity with the item.
 */
package com.telvorix.egovtong.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.valtalin.lifemap.core.model.Business;
import com.telvorix.egovtong.activity.ShowNewsDetailActivity;
import com.telvorix.egovtong.model.News;

class NewsItemClickListener implements View.OnClickListener {
	final NewsListAdapter adapter;
	final News newsItem;

	NewsItemClickListener(NewsListAdapter newslistadapter, News newsitem) {
		adapter = newslistadapter;
		newsItem = newsitem;
	}

	public void onClick(View view) {
		if (newsItem.getRedirectInfo() != null && newsItem.getRedirectInfo().getCommerceId() != null) {
			String businessId = newsItem.getRedirectInfo().getCommerceId();
			// An id that is not a decimal integer throws NumberFormatException, which is printed,
			// and nothing opens; an unknown id only logs a warning.
			try {
				Business business = adapter.lifeMapService.getBusiness(Integer.parseInt(businessId));
				if (business != null)
					business.launch(adapter.context);
				else
					Log.w("NEWS", "Business Info Not Found . " + businessId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(adapter.context, ShowNewsDetailActivity.class);
			// The key string is the same as ShowNewsActivity.NEWS_VALUES_EXTRA.
			intent.putExtra("news_values", newsItem);
			adapter.context.startActivity(intent);
		}
	}
}
