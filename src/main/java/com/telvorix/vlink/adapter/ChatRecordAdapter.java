/*
 * Feeds a list of chat records to a list view, one row per record. Each row shows the record's
 * avatar, message text, sender name, relative time and one status icon. getView reuses rows
 * through a ChatRecordHolder stored in the view's tag, so child lookups happen only when a row is
 * first inflated. Every element of the list is cast to TempChatMessageBean, so the list must hold
 * only that type.
 */
package com.telvorix.vlink.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.telvorix.util.TimeUtil;
import com.telvorix.vlink.bean.TempChatMessageBean;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

@SuppressLint("InflateParams")
public class ChatRecordAdapter extends BaseAdapter {

	private DisplayImageOptions options;
	private Context context;
	private List records;

	public ChatRecordAdapter(Context context, List records) {
		this.context = context;
		this.records = records;
		// Built once and shared by every row. The placeholder covers empty, failed and
		// still-loading avatars, images are cached in memory and on disk, and corners are rounded
		// with a 10-pixel radius.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.place_holder).showImageOnFail(R.drawable.place_holder).showImageOnLoading(R.drawable.place_holder).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records == null ? null : (TempChatMessageBean) records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatRecordHolder holder = null;
		// A null convertView means no row is free for reuse. The layout is inflated, its children
		// are found once, and they are kept in the tag. Later calls for a recycled row read them
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vlink_view_chatrecord, null);
			holder = new ChatRecordHolder();
			holder.contentText = (TextView) convertView.findViewById(R.id.msg_content);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.msg_time);
			holder.avatarIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.msg_statue);
			convertView.setTag(holder);
		} else {
			holder = (ChatRecordHolder) convertView.getTag();
		}
		// The record is read from the list by position each time, because a recycled row may have
		// shown a different record before.
		TempChatMessageBean record = (TempChatMessageBean) records.get(position);
		ImageUtil.displayImage(context, IconPathResolver.resolve(record.getUserAvatar()), holder.avatarIcon, options);
		holder.contentText.setText(record.getMsgEntity());
		holder.nameText.setText(record.getName());
		// The checks run in order of priority, so only one icon is shown. For example, blocked = 1
		// and unread = 5 gives the muted icon. Status 3 gives the sending icon only when the
		// record is not blocked and has no unread messages, and status 4 gives the failed icon
		// under the same conditions.
		if (record.getBlocked() != 0) {
			holder.statusIcon.setImageResource(R.mipmap.vlink_status_muted);
		} else if (record.getUnreadCount() > 0) {
			holder.statusIcon.setImageResource(R.mipmap.tab_icon_unread);
		} else if (record.getLastMsgStatus() == 3) {
			holder.statusIcon.setImageResource(R.mipmap.vlink_status_sending);
		} else if (record.getLastMsgStatus() == 4) {
			holder.statusIcon.setImageResource(R.mipmap.vlink_status_failed);
		} else {
			// Resource 0 clears the image. Without this, a recycled row would keep the icon of the
			// record it showed before.
			holder.statusIcon.setImageResource(0);
		}
		holder.timeText.setText(TimeUtil.formatRelativeTime(record.getMsgTime()));
		return convertView;
	}
}
