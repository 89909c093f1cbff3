/*
 * Shows one News item passed in the intent under NEWS_VALUES_EXTRA, with its title, an optional
 * image and its body. The item's residence time first holds the opening time in milliseconds. When
 * the activity finishes, that value is turned into seconds spent on the page, and the item is
 * added to the static recentNews list that NewListActivity resets on creation.
 */
package com.telvorix.egovtong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.egovtong.model.News;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ShowNewsActivity extends BaseSecondaryActivity {
	public static final String NEWS_VALUES_EXTRA = "news_values";
	public LinearLayout container;
	public TextView titleView, contentView, extraView;
	public ImageView thumbView;
	private News newsItem;
	/**
	 * Shared across activities; finish creates it if it is still null.
	 */
	public static List recentNews;

	/**
	 * 初始化控件
	 */
	private void findViews() {
		titleView = (TextView) findViewById(R.id.group_notice_title);
		thumbView = (ImageView) findViewById(R.id.group_notice_title_image);
		contentView = (TextView) findViewById(R.id.group_notice_content);
	}

	private void showNews() {
		// The image shows only when its trimmed URL is longer than two characters, and every path
		// goes through IconPathResolver.resolve, including http URLs. Shorter or missing URLs hide
		// the thumbnail.
		if (null != newsItem && newsItem.getImageUrl() != null && newsItem.getImageUrl().trim().length() > 2) {
			ImageLoader.getInstance().displayImage(IconPathResolver.resolve(newsItem.getImageUrl()), thumbView);
		} else {
			thumbView.setVisibility(View.GONE);
		}
		titleView.setText(newsItem.getTitle());
		getTitleBar().getTitle().setText(newsItem.getTitle());
		contentView.setText("" + newsItem.getBody());
	}

	public void finish() {
		if (newsItem != null) {
			// For example, an item opened at 1000000 ms and finished at 1030500 ms spans 30500 ms,
			// which is stored as 30 s after integer division.
			long timeSpan = System.currentTimeMillis() - newsItem.getResidenceTime();
			newsItem.setResidenceTime(timeSpan / 1000);
			if (recentNews == null) {
				recentNews = new ArrayList();
			}
			recentNews.add(newsItem);
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_news);
		Intent intent = getIntent();
		newsItem = ((News) intent.getSerializableExtra(NEWS_VALUES_EXTRA));
		findViews();
		// Without a News extra the views stay empty and finish records nothing.
		if (newsItem != null) {
			newsItem.setResidenceTime(System.currentTimeMillis());
			showNews();
		}
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		getTitleBar().getBtn_left().setOnClickListener(new NewsCloseListener(this));
	}

}
