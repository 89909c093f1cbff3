/*
 * A frame-layout row that shows one role action for a family member and turns taps into
 * role-change callbacks. A caller binds the member with setMemberBean and registers a
 * MemberRoleListener. setMemberBean picks the title text, its left drawable and the icon's
 * visibility from the member's role. onClick then passes the stored member to onUpgrade when the
 * title is tapped, and to onDowngrade when the icon is tapped. Taps do nothing until a listener is
 * set.
 */
package com.telvorix.family.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvorix.family.service.Member;
import com.bratelio.vanke.sunan.mobile.R;

public class MemberButtomView extends FrameLayout implements
		android.view.View.OnClickListener {

	
	private ImageView actionIcon;
	private TextView titleView;
	private MemberRoleListener roleListener;
	private Member member;

	public MemberButtomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MemberButtomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MemberButtomView(Context context) {
		super(context);
		initView(context);
	}

	@SuppressLint("NewApi")
	public MemberButtomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	/**
	 * All four constructors share this setup. It replaces any inflater-supplied layout params with
	 * match-parent width and wrap-content height, then finds the two children that onClick
	 * compares by id.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.family_management_buttom_item, this);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		actionIcon = (ImageView) this.findViewById(R.id.imageView2);
		titleView = (TextView)this.findViewById(R.id.family_title);
		
		// action callback
		this.titleView.setOnClickListener(this);
		this.actionIcon.setOnClickListener(this);
	}

	public MemberRoleListener getRoleListener() {
		return roleListener;
	}

	/**
	 * Views are matched by id, not by reference, so the title and the icon must have different ids
	 * in the layout. A tap before setMemberBean passes a null member.
	 */
	@Override
	public void onClick(View v) {
		if(roleListener!=null){
			if(v.getId()==this.titleView.getId()){
				roleListener.onUpgrade(this.member);
			}else if(v.getId()==this.actionIcon.getId()){
				roleListener.onDowngrade(this.member);
			}
		}
	}

	public void setMemberBean(Member bean) {
		this.member = bean;

		// Roles 1 to 4 each get their own text, but the icon is made visible only for role 2.
		// Roles 3 and 4 keep whatever left drawable the title already had. Any other role leaves
		// the text, drawable and icon exactly as they were.
		if (bean.getRole() == 2) {
			titleView.setText("升级为管理员");
			titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.family_icon_upgr, 0, 0, 0);
			actionIcon.setVisibility(View.VISIBLE);
		} else if (bean.getRole() == 1) {
			titleView.setText("降级为普通成员");
			titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.family_icon_downgrade, 0, 0, 0);
			actionIcon.setVisibility(View.GONE);
		} else if(bean.getRole() == 3) {
			titleView.setText("[云居小屏]不能被降级");
			actionIcon.setVisibility(View.GONE);
		} else if(bean.getRole() == 4) {
			titleView.setText("[一家人]不能被降级");
			actionIcon.setVisibility(View.GONE);
		}
	}

	public void setRoleListener(MemberRoleListener roleListener) {
		this.roleListener = roleListener;
	}
}
