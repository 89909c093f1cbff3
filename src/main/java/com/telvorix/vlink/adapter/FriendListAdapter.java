/*
 * Shows a friend list grouped under sticky headers, one group per category. Each friend's role is
 * matched against each category's type, and this match links rows to sections. That is how
 * getHeaderId, getSectionForPosition and getPositionForSection agree on grouping. Friends must be
 * UserBean objects and sections ChatCategoryBean objects. Friends with the same role should sit
 * next to each other so that each group gets a single header.
 */
package com.telvorix.vlink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.telvorix.vlink.bean.ChatCategoryBean;
import com.telvorix.vlink.bean.UserBean;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

	private LayoutInflater inflater;

	private Context context;
	private List friends = null;
	private List sections = null;
	private DisplayImageOptions options;

	public FriendListAdapter(Context context, List friends, List sections) {
		this.context = context;
		this.friends = friends;
		this.sections = sections;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.place_holder).showImageOnFail(R.drawable.place_holder).showImageOnLoading(R.drawable.place_holder).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();
	}

	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}

	/**
	 * Out-of-range positions are clamped rather than rejected. With 3 friends, position 5 returns
	 * friends[2] and position -1 returns friends[0]. An empty or null list returns null.
	 */
	@Override
	public Object getItem(int position) {
		if (friends == null || friends.size() == 0) {
			return null;
		}
		if (position >= friends.size()) {
			position = friends.size() - 1;
		} else if (position < 0) {
			position = 0;
		}
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (friends != null && friends.size() != 0) {
			FriendHolder titleHolder = null;
			// Rows are recycled through a FriendHolder kept in the view's tag, which avoids
			// repeated findViewById calls.
			if (convertView == null) {
				view = inflater.inflate(R.layout.friend_item, null);
				titleHolder = new FriendHolder();
				titleHolder.nameView = (TextView) view.findViewById(R.id.textView1);
				titleHolder.avatarView = (ImageView) view.findViewById(R.id.imageView1);
				view.setTag(titleHolder);
			} else {
				view = convertView;
				titleHolder = (FriendHolder) view.getTag();
			}
			UserBean user = (UserBean) friends.get(position);
			// A friend whose category is 0 is labelled by alias, and any other category is
			// labelled by name.
			if (user.getCategory() == 0) {
				titleHolder.nameView.setText(user.getAlias());
			} else {
				titleHolder.nameView.setText(user.getName());
			}
			// The avatar path is resolved first. The shared options then show a placeholder while
			// loading or on failure and give rounded corners.
			ImageUtil.displayImage(context, IconPathResolver.resolve(user.getAvatar()), titleHolder.avatarView, options);
		}
		return view;
	}

	/**
	 * The role serves as the header id. Adjacent friends with equal roles therefore share one
	 * sticky header, and a change of role starts a new header.
	 */
	@Override
	public long getHeaderId(int position) {
		long id = ((UserBean) friends.get(position)).getRole();
		return id;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		View title = null;
		FriendTitleHolder titleHolder = null;
		if (convertView == null) {
			title = inflater.inflate(R.layout.friend_item_title, null);
			titleHolder = new FriendTitleHolder();
			titleHolder.titleView = (TextView) title.findViewById(R.id.title);
			title.setTag(titleHolder);
		} else {
			title = convertView;
			titleHolder = (FriendTitleHolder) title.getTag();
		}
		// The header text is the name of the category whose type matches this friend's role. If no
		// category matches, the text falls back to "...".
		int section = getSectionForPosition(position);
		if (section >= 0) {
			ChatCategoryBean chatView = (ChatCategoryBean)sections.get(section);
			titleHolder.titleView.setText(chatView.getName());
		} else {
			titleHolder.titleView.setText("...");
		}
		return title;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	/**
	 * Scans the friends in order and returns the first one whose role equals the section's type.
	 * For example, with section types [1, 2] and friend roles [1, 1, 2], section 1 gives position
	 * 2. An unknown section, a missing match or a null list gives 0.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (sections != null && friends != null && section >= 0 && section < sections.size()) {
			ChatCategoryBean category = (ChatCategoryBean)sections.get(section);
			for (int i = 0; i < friends.size(); i++) {
				if (((UserBean)friends.get(i)).getRole() == category.getType()) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the index of the first category whose type equals the friend's role, or -1 when none
	 * matches or sections is null.
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (sections != null) {
			for (int i = 0; i < sections.size(); i++) {
				if(((UserBean)friends.get(position)).getRole() == ((ChatCategoryBean)sections.get(i)).getType()){
					return i;
				}
			}
		}
		return -1;
	}

}
