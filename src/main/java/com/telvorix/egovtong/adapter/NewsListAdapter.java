/*
 * Adapts a caller's List of News items to rows of the news_list_item layout. Each row shows the
 * title, an optional thumbnail, a release time and the body capped at eight lines. Rows are reused
 * through a NewsViewHolder stored as the view's tag. A row gets a right arrow when it has a
 * non-blank image or redirect URL, and it gets a NewsItemClickListener when it has redirect info
 * or an image URL; that listener uses the context and lifeMapService kept here.
 */
package com.telvorix.egovtong.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.application.ControlApplication;
import com.valtalin.lifemap.core.LifeMapService;
import com.telvorix.egovtong.model.News;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class NewsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	/**
	 * Package-private so NewsItemClickListener can start activities and launch businesses with it.
	 */
	Context context;
	LifeMapService lifeMapService;
	/**
	 * Decoded once in the constructor and shared by every row that shows the arrow.
	 */
	Drawable arrowDrawable;
	/**
	 * The same list object the caller passed in; it is read on each call, so the caller's changes
	 * show after notifyDataSetChanged.
	 */
	private List newsList;

	public NewsListAdapter(Context context, List newsItems) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.arrowDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.mipmap.list_arrow_right_gray));
		this.newsList = newsItems;
		this.displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).build();
		// The service comes from the application object, so the context's application must be a
		// ControlApplication or the cast fails.
		this.lifeMapService = (LifeMapService) ((ControlApplication) context.getApplicationContext()).createService(ServiceManager.lifeMapService);
	}

	public int getCount() {
		// A null list counts as empty.
		return newsList == null ? 0 : newsList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder = new NewsViewHolder(this);
		// A row is inflated only when there is no recycled view; otherwise the holder saved in its
		// tag is used.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.group_notice_title);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.group_notice_title_image);
			holder.contentView = (TextView) convertView.findViewById(R.id.group_notice_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.release_time_textview);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		News ni = (News) newsList.get(position);
		if (null != ni && !TextUtils.isEmpty(ni.getImageUrl())) {
			holder.thumbView.setVisibility(View.VISIBLE);
			String imageUrl = "" + ni.getImageUrl();
			// URLs starting with http, in any case, are used as given; other paths go through
			// IconPathResolver.resolve first.
			if (imageUrl.toLowerCase(Locale.getDefault()).startsWith("http")) {
				ImageLoader.getInstance().displayImage(imageUrl, holder.thumbView, displayOptions);
			} else {
				ImageLoader.getInstance().displayImage(IconPathResolver.resolve(ni.getImageUrl()), holder.thumbView, displayOptions);
			}
		} else {
			holder.thumbView.setVisibility(View.GONE);
		}
		holder.titleView.setText(ni.getTitle());
		// When the timestamp is null the time view is not set.
		if (ni.getTimestamp() != null) {
			long timestamp;
			try {
				// The timestamp is taken as seconds since the epoch and multiplied by 1000 for
				// Date; "1500000000" becomes 1500000000000 ms, formatted in the device's default
				// time zone.
				timestamp = Long.valueOf(ni.getTimestamp()) * 1000;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				String time = format.format(new Date(timestamp));

				holder.timeView.setText(time);
				Log.i("tag", ni.getId() + ni.getTitle() + ni.getTimestamp());
			} catch (Exception e) {
				// A value that does not parse as a number is caught here and shown as given.
				holder.timeView.setText(ni.getTimestamp());
				Log.i("tag", ni.getId() + ni.getTitle() + ni.getTimestamp());
			}
		}
		// Blank or whitespace-only values count as absent here, and the arrow shows when either
		// value remains.
		String imageUrl = ni != null && ni.getImageUrl() != null && ni.getImageUrl().trim().length() > 0 ? ni.getImageUrl().trim() : null;
		String purl = ni != null && ni.getRedirectInfo() != null && ni.getRedirectInfo().getUrl() != null && ni.getRedirectInfo().getUrl().trim().length() > 0 ? ni.getRedirectInfo().getUrl().trim() : null;

		if (imageUrl != null || purl != null)
			holder.contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
		else
			holder.contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

		holder.contentView.setText(ni.getBody());
		holder.contentView.setMaxLines(8);
		// This test is wider than the arrow test: any redirect info, even with a blank URL, or any
		// non-empty image URL makes the row clickable.
		if (ni.getRedirectInfo() != null || !TextUtils.isEmpty(ni.getImageUrl())) {
			convertView.setClickable(true);
			// A new listener is made on each bind, so a recycled row opens the item it currently
			// shows.
			convertView.setOnClickListener(new NewsItemClickListener(this, ni));
		} else {
			convertView.setClickable(false);
		}
		return convertView;
	}

}
