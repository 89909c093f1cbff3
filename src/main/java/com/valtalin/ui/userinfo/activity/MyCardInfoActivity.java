/*
 * Shows the current user's card: an avatar with rounded corners, loaded with Universal Image
 * Loader from the path that IconPathResolver returns, and the user's alias. onCreate builds the
 * image options, looks up views, reads the user from the user service and renders both. Taps on
 * the avatar and nickname rows go to separate click listeners. When a result arrives for
 * REQUEST_NICKNAME or REQUEST_HEAD_IMAGE, showUserInfo reads the user again and redraws both.
 */
package com.valtalin.ui.userinfo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 我的名片
 * 
 */
public class MyCardInfoActivity extends BaseSecondaryActivity {
	private UserService userService;
	/**
	 * Request codes checked in onActivityResult; either one triggers a refresh of the avatar and
	 * alias.
	 */
	public static final int REQUEST_NICKNAME = 0xbc;
	public static final int REQUEST_HEAD_IMAGE = 0xbd;
	public static final String HEAD_IMAGE_PATH_KEY = "head_image_path";
	private RelativeLayout qrCodeLayout;
	private RelativeLayout nickNameLayout;
	private RelativeLayout cardLayout;
	private RelativeLayout avatarLayout;
	private TextView subtitleView;
	private TextView aliasView;
	private ImageView headImageView;

	/**
	 * 头像的更换layout
	 */
	private RelativeLayout headImageLayout;
	String userAccount;

	/**
	 * Reads the user from the service on each call, so it shows whatever the service holds at that
	 * moment; imageOptions and both views must already exist.
	 */
	private void showUserInfo() {
		String head = IconPathResolver
				.resolve(userService.getUser().getAvatar());
		ImageLoader.getInstance().displayImage(head, headImageView,
				imageOptions, new SimpleImageLoadingListener());
		aliasView.setText(userService.getUser().getAlias());

	}

	private void bindClickListeners() {
		headImageLayout.setOnClickListener(new MyCardHeadClickListener(this));
		nickNameLayout.setOnClickListener(new MyCardNickNameClickListener(this));
	}

	public void initViews() {
		getTitleBar().getTitle().setText("我的名片");

		Drawable drawable = getResources().getDrawable(
				R.mipmap.icon_more_user);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// the icon's intrinsic size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		//4个Drawable的方向均可以设置
		getTitleBar().getTitle().setCompoundDrawables(drawable, null, null, null);
		// 设置图标和文字的间隔
		getTitleBar().getTitle().setCompoundDrawablePadding(5);

		headImageView = (ImageView) findViewById(R.id.user_head_image);
		aliasView = (TextView) findViewById(R.id.user_alias_info);
		nickNameLayout = (RelativeLayout) findViewById(R.id.update_user_info_ncikname_layout);
		headImageLayout = (RelativeLayout) findViewById(R.id.update_user_info_headimage_layout);
		bindClickListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are ignored, so a cancelled edit still triggers a refresh.
		if (requestCode == REQUEST_NICKNAME) {
			showUserInfo();
		}
		if (requestCode == REQUEST_HEAD_IMAGE) {
			showUserInfo();
		}
	}

	/**
	 * Stays null until onCreate builds it.
	 */
	private DisplayImageOptions imageOptions = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before showUserInfo, which passes these options to displayImage. The placeholder
		// is shown while loading, for an empty URI and on failure, with rounded corners of radius
		// 5.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.place_holder).showImageForEmptyUri(R.drawable.place_holder)
				.showImageOnFail(R.drawable.place_holder).displayer(new RoundedBitmapDisplayer(5)).build();
		// The content view must be set before initViews looks up views.
		setContentView(R.layout.activity_my_card_info);
		userService = (UserService) getService(ServiceManager.userService);
		userAccount = userService.getUser().getPhone();
		// initViews must run first because showUserInfo writes into headImageView and
		// aliasView.
		initViews();
		showUserInfo();
		getTitleBar().getBtn_left().setOnClickListener(new MyCardBackClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}
}
