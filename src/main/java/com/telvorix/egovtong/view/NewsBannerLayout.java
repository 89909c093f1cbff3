package com.telvorix.egovtong.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.application.ControlApplication;
import com.telvorix.egovtong.service.impl.ExtNewsProviderService;
import com.telvorix.egovtong.service.impl.NewsObserver;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

public class NewsBannerLayout extends RelativeLayout {

	TextView unreadCountView;
	private boolean attached = false;
	private ExtNewsProviderService newsProvider;
	private NewsObserver observer = new NewsBannerObserver(this);

	public NewsBannerLayout(Context context) {
		super(context);
		initView();
	}

	public NewsBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NewsBannerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@SuppressLint("NewApi")
	public NewsBannerLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initView();
	}

	final void refreshUnreadCount() {
		long unreadCount = newsProvider.getUnreadCount();
		if (unreadCount==0)unreadCountView.setVisibility(View.GONE);
		else {
			unreadCountView.setText(String.valueOf(unreadCount));
			unreadCountView.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		inflate(getContext(), R.layout.news_banner_layout, this);
		if (!isInEditMode()) {
			newsProvider = (ExtNewsProviderService) ((ControlApplication) getContext()
					.getApplicationContext())
					.createService(ServiceManager.newsProviderService);
			this.setOnClickListener(new BannerClickListener(this));
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!isInEditMode()) {
			newsProvider.getNewsObservable().registerObserver(observer);
			attached = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (!isInEditMode()) {
			if (attached)
				newsProvider.getNewsObservable().unregisterObserver(observer);
			attached = false;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.unreadCountView = (TextView) this
				.findViewById(R.id.news_unread_count);
		this.refreshUnreadCount();
	}
}
