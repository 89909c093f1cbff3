/*
 * Shows the signed-in user's avatar and name above a two-tab pager with an indicator, titled from
 * TAB_TITLES. Services are fetched in onCreate, and onCreateView wires the adapter, page
 * transformer and indicator. User details are read again from UserService on every onResume, so
 * changes made on other screens show up when this one returns to the front.
 */
package com.telvorix.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvorix.base.animation.ScaleTransformer;
import com.telvorix.base.fragment.ServiceFragment;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.telvorix.vlink.adapter.TabPagerAdapter;
import com.telvorix.vlink.service.UserBeanService;
import com.viewpagerindicator.TitlePageIndicator;
import com.bratelio.vanke.sunan.mobile.R;

public class VlinkFragment extends ServiceFragment {

	private ImageView avatar;
	private TextView username;
	private ViewPager pager;
	private TabPagerAdapter adapter;
	private TitlePageIndicator indicator;
	private User userInfo;
	private UserService userService;
	private UserBeanService userBeanService;
	/**
	 * One static array, handed to every TabPagerAdapter created here.
	 */
	private static String[] TAB_TITLES = {"消息列表", "联系人" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.userService = (UserService) getService(UserService.TAG);
		userBeanService = (UserBeanService) getService(UserBeanService.TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.vlink_fragment, null);
		avatar = (ImageView) layout.findViewById(R.id.imageView1);
		username = (TextView)layout.findViewById(R.id.username);
		indicator = (TitlePageIndicator) layout.findViewById(R.id.indicatorw);
		pager = (ViewPager) layout.findViewById(R.id.main_content);
		adapter = new TabPagerAdapter (getActivity(), TAB_TITLES);
		pager.setPageTransformer(true, new ScaleTransformer());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// getUser has to return a user here; with null, the calls below throw
		// NullPointerException.
		userInfo = userService.getUser();
		// The stored avatar value goes through IconPathResolver.resolve before ImageUtil loads it
		// into the view.
		ImageUtil.displayImage(getActivity(),IconPathResolver.resolve(userInfo.getAvatar()),avatar);
		// A non-empty nickname wins; otherwise the alias is shown as it is.
		if(!TextUtils.isEmpty(userInfo.getNickName())){
			username.setText(userInfo.getNickName());
		}else{
			username.setText(userInfo.getAlias());
		}
	}
}
