/*
 * Feeds a sticky-header list that mixes alarm entries and on/off history records, grouped under
 * one date header per calendar day. updateItems merges or replaces the incoming models, sorts them
 * newest first and caps them at MAX_ITEMS. It then rebuilds indexByKey, sectionPositions and
 * sectionTitles in that order, because each step reads what the previous one left; removeByKeys
 * deletes by alarm id and repeats the same steps. getView draws alarm entries as SimpleItemLayout
 * rows and history entries with an inflated layout, while onViewAction keeps at most one slidable
 * row open.
 */
package com.valtalin.surveillance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.valtalin.surveillance.bean.MemorySurvaillanceBean;
import com.valtalin.surveillance.entity.HistoryEntity;
import com.valtalin.surveillance.model.AbstractBaseModel;
import com.valtalin.surveillance.model.HistoryModel;
import com.valtalin.surveillance.model.SurveillanceUnionModel;
import com.valtalin.surveillance.utils.progress.ProgressMonitor;
import com.valtalin.surveillance.utils.progress.ProgressMonitorImpl;
import com.valtalin.surveillance.view.OnViewActionListener;
import com.valtalin.surveillance.view.SimpleItemLayout;
import com.valtalin.surveillance.view.SlidableLinearLayout;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.telvorix.util.IconPathResolver;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SurveillanceRecordAdapter extends BaseAdapter implements
		SectionIndexer, OnViewActionListener, StickyListHeadersAdapter {

	private static final String TAG = SurveillanceRecordAdapter.class.getSimpleName();
	
	protected static final int TYPE_SURVEILLANCE = 0;
	protected static final int TYPE_RECORD = 1;

	/**
	 * Flag value passed to onViewAction that marks a row as slid open.
	 */
	private static final int SLIDE_POSITION = 2;

	/**
	 * Upper bound on kept items; an incoming list at least this long replaces the current items
	 * instead of being merged into them.
	 */
	private static final int MAX_ITEMS = 110;

	private static final String DATE_FORMAT_PATTERN = "yyyy年MM月dd日";
	private static final String TIME_FORMAT_PATTERN = "HH:mm:ss";

	private static final Comparator TIME_DESC_COMPARATOR = new TimeDescComparator();
	
	private Context context;

	private LayoutInflater inflater;

	private String[] sectionTitles;

	private int[] sectionPositions;

	private SlidableLinearLayout openedLayout;

	private MiddlewareService middlewareService;

	private UserBeanService userBeanService;

	private UserService userService;

	private List items = new ArrayList();

	/**
	 * Maps an alarm id to its current position in items, for entries of the type checked in
	 * rebuildIndex; it is stale after any list change until rebuildIndex runs.
	 */
	private HashMap indexByKey = new HashMap();

	/**
	 * A single Date reused by every formatting call, so the formatting methods share it and must
	 * run on one thread.
	 */
	private Date date = new Date();

	private SimpleDateFormat dateFormat;

	private SimpleDateFormat timeFormat;

	/** 当前进度监听器 */
	private ProgressMonitor progressListener = null;
	private DisplayImageOptions imageOptions = null;

	public SurveillanceRecordAdapter(Context ctx) {
		progressListener = ProgressMonitorImpl.getInstance();
		this.context = ctx;
		// Avatars get rounded corners with a 2 dp radius converted to pixels, e.g. a density of
		// 3.0 gives 6 px.
		imageOptions = new DisplayImageOptions.Builder()
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(
						(int) (2 * getContext().getResources()
								.getDisplayMetrics().density))).build();
		dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN,
				Locale.getDefault());
		timeFormat = new SimpleDateFormat(TIME_FORMAT_PATTERN,
				Locale.getDefault());
		inflater = LayoutInflater.from(ctx);

		ControlApplication app = ((ControlApplication) getContext()
				.getApplicationContext());
		middlewareService = (MiddlewareService) app
				.createService(ServiceManager.middlewareService);
		BaseLineTeleportClient client = middlewareService.getClient();
		// The client may be absent at construction; registerListener attaches the same listener
		// later.
		if (client != null) {
			client.addMediaListener(progressListener);
		}

		userBeanService = (UserBeanService) app
				.createService(UserBeanService.TAG);
		userService = (UserService) app.createService(ServiceManager.userService);
	}

	/**
	 * Positions are counted over all items, so the map must be rebuilt after any insertion,
	 * removal or reorder.
	 */
	private void rebuildIndex() {
		indexByKey.clear();
		int pos = 0;
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			AbstractBaseModel bean = (AbstractBaseModel) iterator.next();
			// type of the MemorySurvaillanceBean entries
			if (bean.getType() == 3876) {
				String key =((MemorySurvaillanceBean)bean).getUnionModel().getModel().getEntity().getAlarmId();
				indexByKey.put(key, pos);
			}
			pos++;
		}
	}

	private void buildSectionTitles() {
		// Reads sectionPositions, so it must run after computeSectionPositions; each title is the
		// date of the first item in that section.
		sectionTitles = new String[sectionPositions.length];
		for (int i = 0; i < sectionPositions.length; i++) {
			int pos = sectionPositions[i];
			AbstractBaseModel bean = (AbstractBaseModel) items.get(pos);
			date.setTime(bean.getTime());
			String text = dateFormat.format(date);
			sectionTitles[i] = text;
			Log.d("ist", "text " + sectionTitles[i]);
		}
	}

	/**
	 * Relies on items already being sorted by time and records each index whose formatted day
	 * differs from the one before. Example: days A, A, B, C, C give [0, 2, 3]. An empty list gives
	 * an empty array.
	 */
	private int[] computeSectionPositions() {
		if (items.size() == 0) {
			return new int[] {};
		}

		int curPos = 0;
		String curText = null;
		ArrayList positionList = new ArrayList();
		AbstractBaseModel bean = (AbstractBaseModel) items.get(curPos);
		date.setTime(bean.getTime());
		curText = dateFormat.format(date);
		positionList.add(curPos);
		for (int i = 1, size = items.size(); i < size; i++) {
			bean = (AbstractBaseModel) items.get(i);
			date.setTime(bean.getTime());
			String nextText = dateFormat.format(date);
			if (!curText.equalsIgnoreCase(nextText)) {
				positionList.add(i);
			} else {
				nextText = curText;
			}
			curText = nextText;
		}

		int[] result = new int[positionList.size()];
		for (int i = 0; i < positionList.size(); i++) {
			result[i] = (Integer) positionList.get(i);
		}

		return result;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_surveillance_header,
					parent, false);
			holder = new ViewHolder(this);
			holder.titleView = ((TextView) convertView
					.findViewById(android.R.id.text1));
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled header is forced visible before it is filled.
			convertView.setVisibility(View.VISIBLE);
			Log.d("hv", "convertView re Use");
		}
		Log.d("hv",
				"getHeaderView "
						+ (((convertView.getVisibility() == View.INVISIBLE) ? "INVISIBLE"
								: "VISIBLE")));
		// The header text is the day of the item at this position, which is the same for every
		// item in its section.
		AbstractBaseModel bean = (AbstractBaseModel) items.get(position);
		date.setTime(bean.getTime());
		holder.titleView.setText(dateFormat.format(date));
		convertView.setTag(holder);
		return convertView;
	}
	public void registerListener() {
		middlewareService.getClient().addMediaListener(progressListener);
	}
	@Override
	public void onViewAction(View view, int flag) {
		// Closes the previously opened row when a different row acts, so at most one slid row
		// stays open.
		if (openedLayout != null && openedLayout != view) {
			openedLayout.close();
		}

		if (flag == SLIDE_POSITION) {
			openedLayout = (SlidableLinearLayout) view;
		}
	}

	public void updateItems(List incomingItems) {
		if (incomingItems != null) {
			// A full-size batch is taken as a complete snapshot and replaces the list. A smaller
			// batch is merged, skipping items already present.
			if (incomingItems.size() >= MAX_ITEMS) {
				items.clear();
				for (Iterator iterator = incomingItems.iterator(); iterator
						.hasNext();) {
					AbstractBaseModel svl = (AbstractBaseModel) iterator.next();
					// Alarm models are wrapped so they render as TYPE_SURVEILLANCE rows.
					if (svl instanceof SurveillanceUnionModel) {
						MemorySurvaillanceBean bean = new MemorySurvaillanceBean(
								(SurveillanceUnionModel) svl);
						items.add(bean);
					} else {
						items.add(svl);
					}
				}
			} else {
				for (Iterator iterator = incomingItems.iterator(); iterator
						.hasNext();) {
					AbstractBaseModel svl = (AbstractBaseModel) iterator.next();
					if (svl instanceof SurveillanceUnionModel) {
						MemorySurvaillanceBean bean = new MemorySurvaillanceBean(
								(SurveillanceUnionModel) svl);
						// contains compares with equals, so a new wrapper counts as a duplicate
						// only if MemorySurvaillanceBean equality matches it.
						if (!items.contains(bean)) {
							items.add(bean);
						}
					} else {
						if (!items.contains(svl)) {
							items.add(svl);
						}
					}
				}
			}
			// Drops one null entry, if there is one, before sorting.
			items.remove(null);

			Collections.sort(items, TIME_DESC_COMPARATOR);
			// Example: 40 kept items plus 80 new distinct ones give 120, and after the
			// newest-first sort the 10 oldest are cut.
			if (items.size() > MAX_ITEMS) {
				items.subList(MAX_ITEMS, items.size()).clear();
			}

			// The index and sections are computed from the final sorted, trimmed list.
			rebuildIndex();
			sectionPositions = computeSectionPositions();
			buildSectionTitles();
		}
		// Runs even for a null list, so the view is refreshed without any data change.
		notifyDataSetChanged();
	}

	/**
	 * Removes the items whose alarm ids are given; ids with no entry are skipped.
	 */
	public void removeByKeys(String contentKeys[]) {
		if (contentKeys == null || contentKeys.length == 0) {
			return;
		}
		for (String key : contentKeys) {
			Integer index = (Integer) indexByKey.get(key);
			Log.d("ra" , index + " , " + key);
			if (index != null) {
				items.remove(index.intValue());
			}
			indexByKey.remove(key);
			// Each removal shifts later positions down by one, so the index is rebuilt before the
			// next key is looked up.
			rebuildIndex();
		}
		indexByKey.remove(null);
		sectionPositions = computeSectionPositions();
		buildSectionTitles();
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public long getHeaderId(int position) {
		// Header ids are section indexes, so all rows of one day share a header.
		return getSectionForPosition(position);
	}

	public void unregisterListener() {
		BaseLineTeleportClient client = middlewareService.getClient();
		Log.d("blt", "RecordAdapter:unregesterProgressListener"); 
		if (client != null) {
			client.removeMediaListener(progressListener);

		}
	}

	/**
	 * Leaves the section arrays untouched and does not notify the list.
	 */
	public void clearItems() {
		items.clear();
		indexByKey.clear();
	}
	public Context getContext() {
		return context;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		Object object = getItem(position);
		// Only wrapped alarm entries use the slidable layout; every other model is drawn as a
		// history record.
		if (object instanceof MemorySurvaillanceBean) {
			return TYPE_SURVEILLANCE;
		}
		return TYPE_RECORD;
	}

	@Override
	public int getPositionForSection(int section) {
		// Clamps an out-of-range section to the first or last one, e.g. section 5 with three
		// sections returns sectionPositions[2].
		if (section >= sectionPositions.length) {
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the first section start past position; the section before it holds that position.
		// With [0, 2, 3], position 2 gives 1, and position 4 falls through to 2.
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = this.getItemViewType(position);
		RecordViewHolder holder = null;
		View rowView = convertView;
		// Only TYPE_RECORD rows carry a RecordViewHolder tag; alarm rows are SimpleItemLayout
		// views with this adapter as their slide listener.
		if (rowView == null) {
			if (viewType == TYPE_RECORD) {
				holder = new RecordViewHolder();
				rowView = inflater.inflate(R.layout.on_off_records, null);
				holder.avatarView = (ImageView) rowView
						.findViewById(R.id.on_off_imageview);
				holder.titleText = (TextView) rowView
						.findViewById(R.id.on_off_records);
				holder.timeText = (TextView) rowView
						.findViewById(R.id.on_off_records_time);
				rowView.setTag(holder);
			} else if (viewType == TYPE_SURVEILLANCE) {
				rowView = new SimpleItemLayout(context);
				((SimpleItemLayout) rowView).setOnSlideListener(SurveillanceRecordAdapter.this);
			}
		} else {
			if (viewType == TYPE_SURVEILLANCE) {
			} else if (viewType == TYPE_RECORD) {
				holder = (RecordViewHolder) rowView.getTag();
			}
		}
		if (viewType == TYPE_SURVEILLANCE) {
			SimpleItemLayout layout = (SimpleItemLayout) rowView;
			MemorySurvaillanceBean data = (MemorySurvaillanceBean) items
					.get(position);
			// A recycled layout is reset before the new entry is bound and its state is redrawn.
			layout.reset();
			layout.setAlarmEntry(data);
			layout.refreshState();
		} else if (viewType == TYPE_RECORD) {

			HistoryModel mode = (HistoryModel) items.get(position);
			HistoryEntity entity = mode.getEntity();

			// The user id is stored as text and parsed here; a non-numeric value throws
			// NumberFormatException.
			int uid = Integer.parseInt(entity.getUserId());
			String user = "";
			String imgUrl = "";
			// The signed-in user's own records use the local profile. Other users are looked up
			// through userBeanService, falling back to the raw id when no alias is found.
			if (userService.getUser().getUserId() == uid) {
				user = userService.getUser().getAlias();
				imgUrl = userService.getUser().getAvatar();
			} else {
				UserBean userBean = new UserBean();
				userBean.setId(uid);
				userBean = userBeanService.getUserBean(userBean);
				
				if (userBean != null) {
					user = userBean.getAlias();
				}
				if (TextUtils.isEmpty(user)) {
					user = entity.getUserId();
				}
				if (userBean != null) {
					imgUrl = userBean.getAvatar();
				}
			}
			// With no avatar URL, any pending load is cancelled and the image cleared, so a
			// recycled row does not show the previous user's avatar.
			if (!TextUtils.isEmpty(imgUrl)) {
				String filePath = IconPathResolver.resolve(imgUrl);
				ImageLoader.getInstance().displayImage(filePath,
						holder.avatarView, imageOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
				holder.avatarView.setImageDrawable(null);
			}
			// titleText receives the record time, and timeText receives the action sentence for
			// the start or stop command.
			holder.titleText.setText(timeFormat
					.format(entity.getTimestamp()));
			if (entity.getCommand().equals("start")) {
				holder.timeText.setText(String.format("%s 启用了入户视频", user));
			} else if (entity.getCommand().equals("stop")) {
				holder.timeText.setText(String.format("%s 禁用了入户视频", user));
			}
		}
		return rowView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		AbstractBaseModel data = (AbstractBaseModel) items.get(position);
		// Only rows of the type code checked in rebuildIndex are clickable; areAllItemsEnabled
		// returns false so the list asks this method.
		return data.getType() == 3876;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		Log.d("nds" , System.currentTimeMillis() + "");
	}
}
