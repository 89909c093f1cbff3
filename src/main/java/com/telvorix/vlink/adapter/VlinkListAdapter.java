/*
 * Binds chat messages to list rows. Messages with source 0 use a SendMessageView and messages with
 * source 1 use a ReceiveMessageView. Each row view carries its kind as an Integer tag, which
 * getView checks before reusing a recycled row. New rows get the shared image options, the item
 * listener and the context-menu listener. Every row, new or reused, is then bound to its current
 * message.
 */
package com.telvorix.vlink.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.user.service.UserService;
import com.telvorix.vlink.bean.TempDetailsMessageBean;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.callback2.ChatItemListener;
import com.telvorix.vlink.chat.ReceiveMessageView;
import com.telvorix.vlink.chat.SendMessageView;

import java.util.List;

public class VlinkListAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private UserService userService;
	private DisplayImageOptions options;
	private UserBean user;
	private ChatItemListener listener;
	private View.OnCreateContextMenuListener menuListener;

	public VlinkListAdapter(Context context, UserBean user, List items, ChatItemListener listener, View.OnCreateContextMenuListener menuListener) {
		this.context = context;
		this.user = user;
		this.items = items;
		this.listener = listener;
		this.menuListener = menuListener;
		// The context must be a BaseActivity, since it is cast to look up the user service.
		userService = (UserService) ((BaseActivity) context).getService(UserService.TAG);
		// Rounds corners with a 10-pixel radius and a 1-pixel margin. No placeholders are set,
		// unlike the other adapters.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10, 1)).build();
	}

	/**
	 * Only swaps the list. The list view redraws only after the caller calls notifyDataSetChanged.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : (TempDetailsMessageBean) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout view = null;
		TempDetailsMessageBean detailsBean = (TempDetailsMessageBean) items.get(position);
		// the row's tag holds its message source, so a recycled row is only reused for the same kind
		if (detailsBean.getMsgSource() == 0) {
			SendMessageView sendMessage = null;
			// A recycled row is reused only when its tag is 0, meaning it was built as a
			// sent-message view. Otherwise a new one is created.
			if (convertView != null && ((Integer) convertView.getTag()) == 0) {
				sendMessage = (SendMessageView) convertView;
				view = sendMessage;
			} else {
				// Sent messages show the signed-in user from the user service, whereas received
				// messages show the user passed to the constructor.
				sendMessage = new SendMessageView(context, userService.getUser(), menuListener);
				view = sendMessage;
				sendMessage.setOptions(options);
				sendMessage.setTag(0);
				sendMessage.setOnVlinkDetailsListener(listener);
			}
			// Bound on both paths, so a reused view shows this message and not the one it held
			// before.
			sendMessage.setTempDatailsMessageBean(detailsBean);
		} else if (detailsBean.getMsgSource() == 1) {
			ReceiveMessageView receiveMessage = null;
			// A row tagged 1 was built as a received-message view and can be reused here.
			if (convertView != null && 1 == ((Integer) convertView.getTag())) {
				receiveMessage = (ReceiveMessageView) convertView;
				view = receiveMessage;
			} else {
				receiveMessage = new ReceiveMessageView(context, user, menuListener);
				view = receiveMessage;
				receiveMessage.setOptions(options);
				receiveMessage.setTag(1);
				receiveMessage.setOnVlinkDetailsListener(listener);
			}
			receiveMessage.setTempDatailsMessageBean(detailsBean);
		}
		return view;
	}

}
