/*
 * Adapter for a sticky-header list that mixes alarm entries with operator arm and disarm entries,
 * grouped under day headers. updateItems merges new models, sorts them newest first by getEntityId
 * read as seconds, caps the list at MAX_ITEMS and then recomputes the day sections. getHeaderId,
 * getSectionForPosition and getPositionForSection read those section arrays. getView picks one of
 * two row layouts by model type and binds text, date, defence color and, for operators, an avatar
 * found through the user service.
 */
package com.valtalin.security.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.application.ControlApplication;
import com.valtalin.security.bean.OperatorEntity;
import com.valtalin.security.bean.SecurityEntity;
import com.valtalin.security.db.StatusCodes;
import com.valtalin.security.helper.DefenceConfig;
import com.valtalin.security.model.AbstractBaseModel;
import com.valtalin.security.model.OperatorModel;
import com.valtalin.security.model.SecurityModel;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.IconPathResolver;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SecurityListAdapter extends BaseAdapter implements
		SectionIndexer, StickyListHeadersAdapter {
	/**
	 * Upper bound on stored rows; an incoming list of this size or more also replaces the stored
	 * rows instead of being merged.
	 */
	public static final int MAX_ITEMS = 100;

	private static final String DATE_FORMAT = "yyyy年MM月dd日";

	private static final String TIME_FORMAT = "HH:mm:ss";

	/**
	 * View-type codes returned by getItemViewType; they have to stay in 0..getViewTypeCount()-1,
	 * which is 0..1.
	 */
	private static final int TYPE_OPERATOR = 0;

	/**
	 * AKA alarm
	 */
	private static final int TYPE_SECURITY = 1;

	private static final int TYPE_RESERVED = 2;

	public static final Comparator TIME_COMPARATOR = new TimeDescComparator();

	private Context context;

	private List items = new ArrayList();

	/**
	 * Index of the first row of each day, ascending. It is only set by updateItems with a non-null
	 * list, and the section methods read its length, so that call has to come first.
	 */
	private int[] sectionPositions;

	/**
	 * Day title for each entry of sectionPositions, in the same order and of the same length.
	 */
	private String[] sectionTitles;

	private SimpleDateFormat dateFormat = null;

	private SimpleDateFormat timeFormat = null;

	/**
	 * Provide defence color
	 */
	private DefenceConfig colorProvider = DefenceConfig.getInstance();

	private UserBeanService userBeanService;

	private LayoutInflater inflater;

	/**
	 * Builder kept so that every avatar display builds options with rounded corners.
	 */
	DisplayImageOptions.Builder displayOptions = null;

	public SecurityListAdapter(Context context) {
		this.context = context;
		// A corner radius of 2dp converted to pixels, e.g. density 3.0 gives 6.
		int cornerRadius = (int) (2.0f * this.context.getResources()
				.getDisplayMetrics().density);
		displayOptions = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(cornerRadius));
		userBeanService = (UserBeanService) ((ControlApplication) context
				.getApplicationContext()).createService(ServiceManager.userBeanService);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
		timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
	}

	private void bindOperator(OperatorViewHolder holder) {
		OperatorEntity entity = ((OperatorModel) holder.model).getEntity();

		String hms = null;
		StringBuilder builder = null;
		// Timestamps are in seconds; multiplying by 1000 gives the milliseconds Date expects, e.g.
		// 60 becomes 60000 ms. The subtext is the day followed by a space and the time.
		Date operatorDate = new Date(entity.getTimestamp() * 1000l);
		hms = dateFormat.format(operatorDate);
		String hms2 = timeFormat.format(operatorDate);
		builder = new StringBuilder(hms);
		builder.append(" ").append(hms2);
		holder.subText.setText(builder.toString());

		// The main text is the sender name followed by one of two action words: one for STATE_OFF,
		// the other for any other status.
		builder = new StringBuilder(entity.getFromUserName());
		if (entity.getStatus() == StatusCodes.STATE_OFF) {
			builder.append("撤防");
		} else {
			builder.append("布防");
		}
		holder.mainText.setText(builder.toString());
		loadOperatorIcon(holder);
	}

	private void bindSecurity(ItemViewHolder holder) {
		StringBuilder builder = null;
		String hms = null;
		SecurityEntity securityEntity = ((SecurityModel) holder.model)
				.getEntity();
		Date date = new Date(securityEntity.getTimestamp() * 1000l);
		hms = timeFormat.format(date);
		builder = new StringBuilder(hms);
		builder.append(" ").append(securityEntity.getDefenceArea());
		holder.mainText.setText(builder.toString());
		holder.subText.setText(securityEntity.getDeviceName());
		// The defence color config is loaded on every bind, before the area's color is looked up
		// for the shadow view.
		colorProvider.load(context);
		int bg = colorProvider.getColor(securityEntity.getDefenceArea());
		holder.shadow.setBackgroundColor(bg);

	}

	/**
	 * Clears the icon, then returns without loading one when the sender id does not parse as an
	 * int or no user matches it.
	 */
	private void loadOperatorIcon(OperatorViewHolder holder) {
		String userIdString = ((OperatorModel) holder.model).getEntity()
				.getFromUserId();
		UserBean exampleBean = new UserBean();
		// Cancelled first so a pending load for the row's previous operator cannot land on this
		// recycled view.
		ImageLoader.getInstance().cancelDisplayTask(holder.icon);
		holder.icon.setImageDrawable(null);
		try {
			int userId = Integer.parseInt(userIdString);
			exampleBean.setId(userId);
		} catch (NumberFormatException e) {
			return;
		}
		// The lookup passes a UserBean that carries only the parsed id as the query; a null result
		// leaves the icon empty.
		UserBean userBean = userBeanService.getUserBean(exampleBean);
		if (userBean != null) {
			String userHead = userBean.getAvatar();
			String imgPath = IconPathResolver.resolve(userHead);
			ImageLoader.getInstance().displayImage(imgPath,
					holder.icon, displayOptions.build());
		}
	}

	/**
	 * Must run after computeSectionPositions, because each title is the formatted day of its
	 * section's first row.
	 */
	private void updateSectionTitles() {
		sectionTitles = new String[sectionPositions.length];
		int index = 0;
		for (int i = 0; i < sectionPositions.length; ++i) {
			index = sectionPositions[i];
			AbstractBaseModel model = (AbstractBaseModel) items.get(index);
			Date date = new Date(model.getEntityId() * 1000l);
			String s = dateFormat.format(date);
			sectionTitles[i] = s;
			Log.d("te", "sec " + s);
		}
	}

	/**
	 * Scans the sorted list once and starts a new section wherever the formatted day differs from
	 * the previous row's. Example: rows on days A, A, B, B, C give [0, 2, 4]. An empty list gives
	 * an empty array.
	 */
	private int[] computeSectionPositions() {
		int count = -1;
		if (items.size() == 0) {
			return new int[0];
		} else {
			ArrayList<Integer> temp = new ArrayList<Integer>();

			AbstractBaseModel model = (AbstractBaseModel) items.get(0);
			Date date = new Date(model.getEntityId() * 1000l);
			String distinct = dateFormat.format(date);
			temp.add(0);

			count = items.size();
			Log.d("sec", "size " + count);
			String anotherDistinct = null;
			for (int i = 1; i < count; ++i) {
				model = (AbstractBaseModel) items.get(i);
				date = new Date(model.getEntityId() * 1000l);
				anotherDistinct = dateFormat.format(date);
				if (!distinct.equalsIgnoreCase(anotherDistinct)) {
					temp.add(i);
				} else {
					// Either branch leaves distinct holding the day of row i, which the next
					// iteration compares against.
					anotherDistinct = distinct;
				}
				distinct = anotherDistinct;
			}

			int[] positions = new int[temp.size()];
			for (int i = 0; i < temp.size(); ++i) {
				positions[i] = temp.get(i);
				Log.d("sec", "i " + i + " value " + positions[i]);
			}
			return positions;
		}

	}

	public Context getContext() {
		return context;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		// A new header view gets its holder built here; a recycled one brings its holder as the
		// tag, which is set again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.se_layout_header, parent,
					false);

			holder = new HeaderViewHolder(this);
			holder.textView = (TextView) convertView
					.findViewById(android.R.id.text1);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The header text is the day of the row at this position, in the same format as the
		// section titles.
		AbstractBaseModel model = (AbstractBaseModel) items.get(position);
		Date date = new Date(model.getEntityId() * 1000l);
		holder.textView.setText(dateFormat.format(date));
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * A null list skips the data update but still notifies observers. Shorter lists are merged,
	 * skipping models already present by equals, so duplicates are not added twice.
	 */
	public void updateItems(List items) {
		if (items != null) {
			if (items.size() >= MAX_ITEMS) {
				this.items.clear();
				this.items.addAll(items);
			} else {
				AbstractBaseModel abstractBaseModel = null;
				for (int i = 0; i < items.size(); i++) {
					abstractBaseModel = (AbstractBaseModel) items.get(i);
					if (!this.items.contains(abstractBaseModel)) {
						this.items.add(abstractBaseModel);
					}
				}
			}
			// Sorted newest first, so trimming the tail below keeps the 100 most recent rows.
			Collections.sort(this.items, TIME_COMPARATOR);

			if (this.items.size() > MAX_ITEMS) {
				// Removes the tail in place, e.g. 130 rows leave indexes 0..99.
				this.items.subList(MAX_ITEMS, this.items.size()).clear();
			}

			// Sections are rebuilt after sorting and trimming so they index the final rows.
			sectionPositions = computeSectionPositions();
			updateSectionTitles();
		}
		notifyDataSetChanged();
	}

	@Override
	public long getHeaderId(int position) {

		// The section index is used as the header id, so all rows of one day share one header.
		return getSectionForPosition(position);
	}

	/**
	 * Empties the rows without rebuilding sections or notifying observers; sectionPositions still
	 * describes the old rows until updateItems runs again.
	 */
	public void clear() {
		items.clear();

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
		AbstractBaseModel abstractBaseModel = (AbstractBaseModel) items
				.get(position);

		int modelType = abstractBaseModel.getModelType();
		// Every model type other than TYPE_SECURITY maps to the operator layout.
		if (modelType == AbstractBaseModel.TYPE_SECURITY) {
			return TYPE_SECURITY;
		} else {
			return TYPE_OPERATOR;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Clamps out-of-range sections to the first or last one, e.g. with positions [0, 2, 4] section
	 * 7 returns 4 and section -1 returns 0. With no sections the array access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public int getPositionForSection(int section) {
		Log.d("dd", "section " + section);
		int index = 0;
		if (section >= sectionPositions.length) {
			index = sectionPositions.length - 1;
		} else if (section < 0) {
			index = 0;
		} else {
			index = section;
		}

		return sectionPositions[index];
	}

	/**
	 * Returns the last section whose start is not after position. With [0, 2, 4], position 3 stops
	 * at start 4 and returns 1, and position 5 passes every start and returns 2. Since the first
	 * start is always 0, a valid position never yields -1.
	 */
	@Override
	public int getSectionForPosition(int position) {
		Log.d("d", "position " + position);
		for (int i = 0; i < sectionPositions.length; ++i) {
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

	/**
	 * A fresh view gets its holder built and stored as the tag, and a recycled view reuses its
	 * tag. ListView only passes back views of the same view type, so the tag's holder class
	 * matches the branch.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OperatorViewHolder vHolder = null;
		ItemViewHolder holder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_OPERATOR: {
				convertView = View.inflate(context,
						R.layout.se_operator_list_item_layout, null);

				vHolder = new OperatorViewHolder(this);
				vHolder.icon = (ImageView) convertView
						.findViewById(R.id.header_icon);
				vHolder.model = (AbstractBaseModel) items.get(position);
				vHolder.mainText = (TextView) convertView
						.findViewById(R.id.alarm_main_text);
				vHolder.subText = (TextView) convertView
						.findViewById(R.id.alarm_sub_text);
				vHolder.shadow = convertView.findViewById(R.id.shadow);
				holder = vHolder;
				bindOperator(vHolder);
			}
				break;
			case TYPE_SECURITY: {
				convertView = View.inflate(context,
						R.layout.se_security_list_item_layout, null);

				holder = new ItemViewHolder(this);
				holder.model = (AbstractBaseModel) items.get(position);
				holder.mainText = (TextView) convertView
						.findViewById(R.id.alarm_main_text);
				holder.subText = (TextView) convertView
						.findViewById(R.id.alarm_sub_text);
				holder.shadow = convertView.findViewById(R.id.shadow);
				bindSecurity(holder);
			}
				break;
			default:
				break;

			}
			// With the two types returned by getItemViewType one of the cases always runs, so the
			// tag set here is a holder.
			convertView.setTag(holder);
		} else {
			switch (type) {
			case TYPE_OPERATOR: {
				vHolder = (OperatorViewHolder) convertView.getTag();
				vHolder.model = (AbstractBaseModel) items.get(position);
				holder = vHolder;
				bindOperator(vHolder);
			}
				break;
			case TYPE_SECURITY: {
				holder = (ItemViewHolder) convertView.getTag();
				holder.model = (AbstractBaseModel) items.get(position);
				bindSecurity(holder);
			}
				break;
			default:
				break;

			}
		}
		return convertView;
	}

}
