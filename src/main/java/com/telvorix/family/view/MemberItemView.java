/*
 * A selectable list row that shows one member's avatar, alias and role label, and opens a chat
 * with that member when its selection icon is tapped. The constructor binds all the data once and
 * looks up UserBeanService. onClick builds a lookup key from the member's id and role and asks the
 * service for the matching UserBean. It then either shows a not-found toast or opens ChatActivity
 * with the bean under the "USERBEAN" key. setSelected switches the text colours and the icon
 * between the selected and normal looks.
 */
package com.telvorix.family.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.family.service.Member;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

public class MemberItemView extends FrameLayout implements View.OnClickListener {
	private UserBeanService userBeanService ;
	private Member member;
	private ImageView avatarView;
	private TextView nameView;
	private TextView statusView;
	private ImageView selectedIcon;
	private View meTag;

	/**
	 * The avatar URL is resolved from getAvatar and the name text comes from getAlias. For the
	 * current user, roles 3 and 4 get no label of their own.
	 */
	public MemberItemView(Context context, Member member, DisplayImageOptions  options, boolean currentuser) {
		super(context);
		this.member = member;
		inflate(context, R.layout.member_item_view, this);
		setBackgroundResource(R.drawable.member_item_view_bg);
		this.setClickable(true);
		avatarView = (ImageView)findViewById(R.id.imageView2);
		selectedIcon = (ImageView)findViewById(R.id.imageView1);
		// Only the selection icon gets this click listener. The row itself is made clickable but
		// has no listener attached in this class.
		selectedIcon.setOnClickListener(this);
		nameView = (TextView)findViewById(R.id.textView1);
		statusView = (TextView)findViewById(R.id.textView2);
		meTag = findViewById(R.id.me);
		ImageUtil.displayImage(context, IconPathResolver.resolve(member.getAvatar()),
				avatarView, options);
		nameView.setText(member.getAlias());
		
		// The "me" tag is made visible only for the current user. For other members it keeps its
		// inflated visibility. A role outside 1 to 4 leaves the status text as inflated.
		if(currentuser){
			meTag.setVisibility(View.VISIBLE);
			if(member.getRole()==1){
				statusView.setText("本手机当前账号,住宅管理员");
			}else{
				statusView.setText("本手机当前账号");
			}
		}else{
			if(member.getRole()==1){
				statusView.setText("住宅管理员");
			}else if(member.getRole()==3){
				statusView.setText("户内设备");
			}else if(member.getRole()==4){
				statusView.setText("一家人");
			}else if(member.getRole()==2){
				statusView.setText("");
			}
		}
		// This is looked up after the views are bound, and onClick calls it without a null check.
		userBeanService = (UserBeanService) ServiceManagerHolder.getInstance()
				.getServiceManager().getService(UserBeanService.TAG);
	}
	@Override
	public void onClick(View v) {
		UserBean userbean = new UserBean();
		userbean.setId(member.getId());
		// The same id is looked up under category 1 for role 4 and under category 0 for every
		// other role. For example, a role-2 member is always queried with category 0.
		if (member.getRole() == 4) {
			userbean.setCategory(1);
		} else {
			userbean.setCategory(0);
		}
		UserBean fetch_bean = userBeanService.getUserBean(userbean);
		// The not-found branch casts the context to BaseSecondaryActivity and the chat branch
		// casts it to BaseActivity, so this view needs an activity context of the matching type.
		if(fetch_bean==null){
			((BaseSecondaryActivity)getContext()).showInfoToast("没有找到对应的聊天对象");
		}else{
			Bundle bundle = new Bundle();
			bundle.putParcelable("USERBEAN", fetch_bean);
			((BaseActivity)getContext()).openActivity(ChatActivity.class,bundle);
		}
		
	}
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Selected rows use white text and show the icon. Unselected rows restore the fixed normal
		// text colours and hide the icon.
		if(selected){
			nameView.setTextColor(Color.WHITE);
			statusView.setTextColor(Color.WHITE);
			selectedIcon.setVisibility(View.VISIBLE);
		}else{
			nameView.setTextColor(0xff333333);
			statusView.setTextColor(0xffa6b2c3);
			selectedIcon.setVisibility(View.GONE);
		}
	}
}
