/*
 * List of conversations: it loads ChatMessageService's conversation list when attached and reloads
 * it on every RefreshEvent while attached, since EventBus delivery is tied to the window lifetime.
 * The adapter and this view share one messageList instance, which updateMessages empties and
 * refills in place before notifying. Tapping a row resolves that conversation's person or group
 * through UserBeanService and opens ChatActivity with it. The Context passed in must be a
 * BaseActivity for the tap to work.
 */
package com.telvorix.vlink.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.telvorix.base.activity.BaseActivity;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.adapter.ChatRecordAdapter;
import com.telvorix.vlink.bean.TempChatMessageBean;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.event.RefreshEvent;
import com.telvorix.vlink.service.ChatMessageService;
import com.telvorix.vlink.service.UserBeanService;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageListView extends ListView implements AdapterView.OnItemClickListener {
	private ChatRecordAdapter adapter ;
	private List<TempChatMessageBean> messageList;
	private ChatMessageService chatMessageService;
	private UserBeanService userBeanService;
	public ChatMessageListView(Context context) {
		super(context);
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Both services are looked up once, at construction, from the global service manager by
		// tag.
		chatMessageService = (ChatMessageService) ServiceManagerHolder.getInstance().getServiceManager().getService(ChatMessageService.TAG);
		userBeanService = (UserBeanService) ServiceManagerHolder.getInstance().getServiceManager().getService(UserBeanService.TAG);
		messageList = new ArrayList<TempChatMessageBean>();
		adapter = new ChatRecordAdapter(context, messageList);
		setAdapter(adapter);
		this.setOnItemClickListener(this);
	}

	/**
	 * Clearing and refilling in place keeps the list the adapter was built with; assigning a new
	 * list would leave the adapter showing the old one.
	 */
	private void updateMessages(List<TempChatMessageBean> messages) {
		messageList.clear();
		messageList.addAll(messages);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateMessages(chatMessageService.getConversationList());
		// Matched by EventBus.getDefault().unregister(this) in onDetachedFromWindow.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(RefreshEvent event) {
		updateMessages(chatMessageService.getConversationList());
	}

	/**
	 * 消息记录项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps whose position lies outside the loaded list.
		if(messageList == null||position >= messageList.size()||position <0) return;
		TempChatMessageBean chatRecordBean = messageList.get(position);
		// A user id of 0 is treated as having no chat partner, so the tap does nothing.
		if(chatRecordBean == null || chatRecordBean.getUserId() ==0) return;
		UserBean userBean = new UserBean();
		userBean.setId(chatRecordBean.getUserId());
		// The conversation's isGroup flag is passed as the UserBean category, so one lookup serves
		// both persons and groups.
		userBean.setCategory(chatRecordBean.getIsGroup());
		UserBean userInfo = userBeanService.getUserBean(userBean);
		Bundle bundle = new Bundle();
		// ChatActivity receives the resolved user under the key USERBEAN.
		bundle.putParcelable("USERBEAN",userInfo);
		((BaseActivity) getContext()).openActivity(ChatActivity.class, bundle);
	}
}
