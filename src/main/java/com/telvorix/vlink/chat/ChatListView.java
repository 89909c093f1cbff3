/*
 * Shows the users from UserBeanService in a sticky-header list and opens a chat screen for a
 * tapped user. The view fetches the service in its constructor and fills the two shared lists when
 * attached. It then registers a ChatListDataObserver so later service changes reload those same
 * list objects. Detaching unregisters the observer.
 */
package com.telvorix.vlink.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.telvorix.base.activity.BaseActivity;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.adapter.FriendListAdapter;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.callback2.SequencedListener;
import com.telvorix.vlink.service.UserBeanService;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ChatListView extends StickyListHeadersListView implements AdapterView.OnItemClickListener {

    UserBeanService userBeanService;
    /**
     * userList and sectionList are the very objects handed to FriendListAdapter, so they are only
     * cleared and refilled, never reassigned; a new list would leave the adapter showing the old
     * one.
     */
    List userList = null;
    List sectionList = null;
    FriendListAdapter adapter;
    private SequencedListener dataObserver = new ChatListDataObserver(this);

    public ChatListView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        userBeanService = (UserBeanService) ServiceManagerHolder.getInstance().getServiceManager()
                .getService(UserBeanService.TAG);
        userList = new ArrayList<UserBean>();
        sectionList = new ArrayList<UserBean>();
        adapter = new FriendListAdapter(context, userList, sectionList);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        userList.clear();
        sectionList.clear();
        userList.addAll(userBeanService.getUserList());
        sectionList.addAll(userBeanService.getGroupList());
        adapter.notifyDataSetChanged();
        // Registering after the first load means every later reload comes from the observer, and
        // the removal on detach stops the service from updating a view that is off screen.
        userBeanService.addListener(dataObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        userBeanService.removeListener(dataObserver);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions outside userList, and entries that are null or have id 0, are ignored so no
        // chat opens; the context must be a BaseActivity for the cast below.
        if (userList == null
                || position >= userList.size() || position < 0) {
            return;
        }
        UserBean fm = (UserBean) userList.get(position);
        if (fm == null || fm.getId() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("USERBEAN", fm);
        ((BaseActivity) getContext()).openActivity(ChatActivity.class, bundle);
    }
}
