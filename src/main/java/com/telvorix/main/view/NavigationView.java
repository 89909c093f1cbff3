/*
 * Builds the main smart-home page. The constructor inflates navigation_page and fills the module
 * column with surveillance, door-phone and security rows when the session enables them. Health and
 * family entries are always added, and a device-management entry is added when AppConfig.version
 * is at least 2.3. One button is then added per online room. Module entries go through
 * ModuleClickListener by tag, room buttons go through this view's onClick to the
 * ModuleItemClickListener, and the demonstration area logs out through LogoutClickListener.
 */
package com.telvorix.main.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.device2.Room;
import com.valtalin.dphone.view.DPhoneGuiderView;
import com.valtalin.security.view.SecurityRowLayout;
import com.valtalin.surveillance.view.SurveillanceRowLayout;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.widget.NavigationItemView;
import com.telvorix.base.widget.OverScrollView;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.user.service.UserService;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

import app.resources.config.AppConfig;

/**
 * 智能页面板块，比如房间、灯控等卡项
 * 
 */
public class NavigationView extends OverScrollView implements View.OnClickListener {

	private Context context;
	/**
	 * Package-private so LogoutClickListener can call logoutPreview on it.
	 */
	UserService userService;
	/**
	 * Session read once in the constructor; its flags and online rooms decide which modules and
	 * room buttons are built.
	 */
	private HouseController houseInfo;
	private LinearLayout moduleLayout;
	private LinearLayout sceneLayout;
	private ImageView headImage;
	private CardView demonstrationCard;
	private RelativeLayout demonstrationLayout;
	private HouseManageService houseManageService;
	/**
	 * May be null; a room click then only logs its position.
	 */
	private ModuleItemClickListener listener;

	public NavigationView(Context context, UserService userService,
			HouseManageService houseManageService, ModuleItemClickListener listener) {
		super(context);
		this.context = context;
		this.userService = userService;
		this.houseManageService = houseManageService;
		// The session must be fetched before inflating and building, because addFixedModules and
		// addRoomButtons both read it.
		this.houseInfo = houseManageService.getCurrentSession();
		this.listener = listener;
		inflate(context, R.layout.navigation_page, this);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		headImage = (ImageView) findViewById(R.id.ui_head_view);
		moduleLayout = (LinearLayout) findViewById(R.id.ll_content1);
		sceneLayout = (LinearLayout) findViewById(R.id.ll_content2);
		demonstrationCard = (CardView) findViewById(R.id.demonstration_ll);
		demonstrationLayout = (RelativeLayout) findViewById(R.id.demonstration);
		// demonstrationClickListener is already set here because field initializers run right
		// after super(context), before the rest of the constructor.
		demonstrationLayout.setOnClickListener(demonstrationClickListener);

		headImage.setImageResource(R.mipmap.big_picture_main_room);

		addFixedModules();
		addRoomButtons();
		// The demonstration card is made visible only when the user mode is 1; otherwise it keeps
		// the visibility set by the layout.
		if (userService.getMode() == 1) {
			demonstrationCard.setVisibility(View.VISIBLE);
		}
	}

	private void addFixedModules() {
		// Module order is fixed: surveillance, health, family, door phone, security and then
		// device management, with the optional rows depending on the session flags.
		if (houseInfo.isSurveillanceEnabled())
			moduleLayout.addView(new SurveillanceRowLayout(getContext()));

		NavigationItemView healthItemView = new NavigationItemView(context,
				R.mipmap.icon_mod_env_withbg, "健康环境", false);
		healthItemView.setTag("health");
		healthItemView.setOnClickListener(moduleClickListener);
		moduleLayout.addView(healthItemView);

		NavigationItemView familyItemView = new NavigationItemView(context,
				R.mipmap.icon_mod_userman_withbg, "一家人", false);
		familyItemView.setTag("family");
		familyItemView.setOnClickListener(moduleClickListener);
		moduleLayout.addView(familyItemView);

		if (houseInfo.isDphoneEnabled())
			moduleLayout.addView(new DPhoneGuiderView(getContext()));

		if (houseInfo.isSecurityEnabled())
			moduleLayout.addView(new SecurityRowLayout(getContext()));
		addDeviceManageModule();
	}

	private void addDeviceManageModule() {
		// Returns without adding anything when AppConfig.version is below 2.3, for example 2.2.
		if (AppConfig.version < 2.3) {
			return;
		}
		NavigationItemView deviceManageItemView = new NavigationItemView(context,
				R.mipmap.icon_mod_userman_withbg, "设备管理", false);
		deviceManageItemView.setTag("devicemanage");
		deviceManageItemView.setOnClickListener(moduleClickListener);
		moduleLayout.addView(deviceManageItemView);
	}

	private void addRoomButtons() {
		// Clearing first means a repeat call replaces the room buttons instead of appending a
		// second set.
		sceneLayout.removeAllViews();

		List<Room> roomList = houseInfo.getOnlineRooms();
		for (int i = 0; i < roomList.size(); ++i) {
			Room room = roomList.get(i);
			String iconImage = IconPathResolver.getIconPath(getContext(),
					houseManageService.getCurrentHouseId(), room.getIconImage());
			NavigationItemView itemView = new NavigationItemView(context, iconImage, room.getAlias(),
					true);
			// The tag holds the boxed index into the online room list, so the third room gets tag
			// 2, which onClick passes on.
			itemView.setTag(i);
			itemView.setOnClickListener(this);
			sceneLayout.addView(itemView);
		}
	}

	/**
	 * Looks up a service through the hosting activity; the context must be a BaseActivity or the
	 * cast throws.
	 */
	public FrameworkService findService(String serviceName) {
		BaseActivity activity = (BaseActivity) getContext();
		return activity.getService(serviceName);
	}

	/**
	 * Both listeners keep a reference to this view, which is still being constructed when they are
	 * created.
	 */
	private OnClickListener demonstrationClickListener = new LogoutClickListener(this);
	private OnClickListener moduleClickListener = new ModuleClickListener(this);

	@Override
	public void onClick(View v) {
		// Only room buttons register this listener, each with an Integer tag, so the cast unboxes
		// that index; a view with any other tag throws.
		int position = (int) v.getTag();
		Log.d("CLICK", "点击------->" + " " + position);
		if (listener != null) {
			listener.onItemClick(position);
		}
	}
}
