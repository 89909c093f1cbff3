/*
 * Builds a scrollable control page for one room. The constructor inflates control_page, loads the
 * room's area image into the header and then adds a title row and a control panel for each device.
 * Each device is tested against device interfaces in a fixed order, and the first check it passes
 * decides its icon and panel. The house manager supplies the current house id used to resolve the
 * header image path. findService looks up a FrameworkService through the hosting context.
 */
package com.telvorix.main.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.AirConditionDevice;
import com.valtalin.control.core.device.BoxRemote;
import com.valtalin.control.core.device.BrightnessDevice;
import com.valtalin.control.core.device.ColorLight;
import com.valtalin.control.core.device.CurtainDevice;
import com.valtalin.control.core.device.DoorOpenDevice;
import com.valtalin.control.core.device.FanDevice;
import com.valtalin.control.core.device.LampDevice;
import com.valtalin.control.core.device.OperationDevice;
import com.valtalin.control.core.device.PowerDevice;
import com.valtalin.control.core.device.SceneModeDevice;
import com.valtalin.control.core.device.SimpleDevice;
import com.valtalin.control.core.device.SwingDevice;
import com.valtalin.control.core.device.TemperatureDevice;
import com.valtalin.control.core.device.TvRemoteDevice;
import com.valtalin.control.core.device.AirConditionerDevice;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.Room;
import com.valtalin.control.core.view.AirConditionerFullView;
import com.valtalin.control.core.view.AirConditionerSimpleView;
import com.valtalin.control.core.view.AirConditionerView;
import com.valtalin.control.core.view.CurtainGroupView;
import com.valtalin.control.core.view.ElectricLockView;
import com.valtalin.control.core.view.ExhaustFanView;
import com.valtalin.control.core.view.IndoorEnvironmentView;
import com.valtalin.control.core.view.LightItemView;
import com.valtalin.control.core.view.LightModeView;
import com.valtalin.control.core.view.LouverCurtainView;
import com.valtalin.control.core.view.NestDeviceView;
import com.valtalin.control.core.view.SettopBoxControlView;
import com.valtalin.control.core.view.SocketListView;
import com.valtalin.control.core.view.TriColorLightView;
import com.valtalin.control.core.view.TvRemoteControlView;
import com.valtalin.control.core.view.VentilationView;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.widget.OverScrollView;
import com.telvorix.base.widget.TitleView;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

public class IntelligentRoomView extends OverScrollView {

	/**
	 * Receives each title row followed by its device panel, in device list order.
	 */
	private LinearLayout contentLayout;
	private ImageView headImage;
	/**
	 * Used here only for the current house id when resolving the header image path.
	 */
	private HouseManageService houseManageService;
	/**
	 * Room whose image and devices the page shows; it is assigned only in the constructor.
	 */
	private Room room;

	/**
	 * Stores the service and room first, then inflates the layout and finds the header and content
	 * views, because setIntelligentRoom reads all four fields.
	 */
	public IntelligentRoomView(Context context, HouseManageService houseManageService, Room room) {
		super(context);
		this.houseManageService = houseManageService;
		this.room = room;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Inflating with this view as root attaches the layout's children to it, so the
		// findViewById calls below search those children.
		inflate(context, R.layout.control_page, this);

		headImage = (ImageView) findViewById(R.id.ui_head_view);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content1);

		setIntelligentRoom(room);
	}

	/**
	 * Builds the image path from the current house id and the room's area image, and hands it to
	 * ImageUtil to display in the header view.
	 */
	private void loadHeadImage() {
		ImageUtil.displayImage(getContext(), IconPathResolver.resolveImagePath(
				houseManageService.getCurrentHouseId(), room.getAreaImage()), headImage);
	}

	/**
	 * Appends a TriColorLightView constructed with a null device to the content layout.
	 */
	private void addHeaderView() {
		TriColorLightView triColorLightView = new TriColorLightView(getContext(), null);
		contentLayout.addView(triColorLightView);
	}

	/**
	 * 添加ControlDevice类型设备控制面板
	 */
	private void addDeviceViews() {
		// Devices are laid out in list order; an empty list leaves the page with only its header
		// image.
		List<ControlDevice> devices = room.getDevices();
		for (int i = 0; i < devices.size(); ++i) {
			// For each device, at most one title row and one panel are chosen, and both stay null
			// if no branch matches.
			ControlDevice device = devices.get(i);

			TitleView titleView = null;
			ViewGroup deviceView = null;

			// The branches are tested from top to bottom, so a device implementing several of
			// these types gets the panel of the first branch it matches. For example, a device
			// that is both an AirConditionDevice and a PowerDevice gets an air-conditioning panel,
			// so reordering the branches changes which panel appears.
			if (device instanceof AirConditionDevice) {
				titleView = new TitleView(getContext(), R.mipmap.icon_control_ac,
						device.getSubName());
				// Inside the air-conditioning branch, a SwingDevice gets the full panel and any
				// other device gets the plain AirConditionerView.
				if (device instanceof SwingDevice) {
					deviceView = new AirConditionerFullView(getContext(), (SwingDevice) device);
				} else {
					deviceView = new AirConditionerView(getContext(),
							(AirConditionDevice) device);
				}

			} else if (device instanceof CurtainDevice) {
				titleView = new TitleView(getContext(), R.mipmap.icon_control_curtain,
						device.getSubName());
				deviceView = new CurtainGroupView(getContext(), (CurtainDevice) device);

			} else if (device instanceof DoorOpenDevice) {
				titleView = new TitleView(getContext(), R.mipmap.icon_control_lock,
						device.getSubName());
				deviceView = new ElectricLockView(getContext(), (DoorOpenDevice) device);

			} else if (device instanceof PowerDevice) {
				// PowerDevice is checked before FanDevice; both get the fan icon but different
				// panels, exhaust fan here and ventilation further down.
				titleView = new TitleView(getContext(), R.mipmap.icon_mod_fan, device.getSubName());
				deviceView = new ExhaustFanView(getContext(), (PowerDevice) device);

			} else if (device instanceof TemperatureDevice) {
				// A TemperatureDevice that is not an AirConditionDevice gets the simple
				// air-conditioner panel under the fireplace icon.
				titleView = new TitleView(getContext(), R.mipmap.icon_control_fireplace,
						device.getSubName());
				deviceView = new AirConditionerSimpleView(getContext(), (TemperatureDevice) device);

			} else if (device instanceof LampDevice) {
				titleView = new TitleView(getContext(), R.mipmap.icon_control_light,
						device.getSubName());
				// LampDevice is tested before BrightnessDevice, so a device of both types gets the
				// light mode panel rather than a brightness item.
				deviceView = new LightModeView(getContext(), (LampDevice) device);

			} else if (device instanceof BrightnessDevice) {
				titleView = new TitleView(getContext(), R.mipmap.icon_control_light,
						device.getSubName());
				// ColorLight devices get the tri-color panel; other brightness devices get a
				// single light item. Both use the light icon.
				if (device instanceof ColorLight) {
					deviceView = new TriColorLightView(getContext(), (ColorLight) device);
				} else {
					deviceView = new LightItemView(getContext(), (BrightnessDevice) device);
				}

			} else if (device instanceof SimpleDevice) {
				// SimpleDevice is tested before SceneModeDevice, FanDevice and the later types, so
				// a device that also has one of those types gets the indoor environment panel.
				titleView = new TitleView(getContext(), R.mipmap.icon_mod_global,
						device.getSubName());
				deviceView = new IndoorEnvironmentView(getContext(), (SimpleDevice) device);

			} else if (device instanceof SceneModeDevice) {
				titleView = new TitleView(getContext(), R.mipmap.icon_control_scene,
						device.getSubName());
				// Scene mode devices are shown with SocketListView under the scene icon.
				deviceView = new SocketListView(getContext(), (SceneModeDevice) device);

			} else if (device instanceof FanDevice) {
				titleView = new TitleView(getContext(), R.mipmap.icon_mod_fan, device.getSubName());
				deviceView = new VentilationView(getContext(), (FanDevice) device);

			} else if (device instanceof AirConditionerDevice) {
				// The nest panel is built before its title so that the title, created with the
				// extra true flag, can forward its more action to the panel's listener.
				NestDeviceView nestDeviceView = new NestDeviceView(getContext(),
						(AirConditionerDevice) device);
				titleView = new TitleView(getContext(), R.mipmap.icon_control_nest,
						device.getSubName(), true);
				titleView.setOnMoreListener(nestDeviceView.getOnMoreListener());
				deviceView = nestDeviceView;

			} else if (device instanceof OperationDevice) {
				// OperationDevice reuses the curtain icon but gets the louver panel; a device that
				// is also a CurtainDevice matched the earlier curtain branch.
				titleView = new TitleView(getContext(), R.mipmap.icon_control_curtain,
						device.getSubName());
				deviceView = new LouverCurtainView(getContext(), (OperationDevice) device);

			} else if (device instanceof BoxRemote) {
				// Set-top box and TV remote devices are the last two checks; any device type after
				// them in the chain order gets nothing.
				titleView = new TitleView(getContext(), R.mipmap.icon_control_settopbox,
						device.getSubName());
				deviceView = new SettopBoxControlView(getContext(), (BoxRemote) device);
			} else if (device instanceof TvRemoteDevice) {
				titleView = new TitleView(getContext(), R.mipmap.png_icon_control_tv,
						device.getSubName());
				deviceView = new TvRemoteControlView(getContext(), (TvRemoteDevice) device);
			}

			// The title is added before its panel, and a device that matched no branch adds
			// nothing to the layout.
			if (titleView != null) {
				contentLayout.addView(titleView);
			}
			if (deviceView != null) {
				contentLayout.addView(deviceView);
			}
		}
	}

	/**
	 * 查找服务
	 */
	public FrameworkService findService(String serviceName) {
		// The cast requires the view to have been created with a BaseActivity context; any other
		// context throws ClassCastException.
		BaseActivity activity = (BaseActivity) getContext();
		return activity.getService(serviceName);
	}

	/**
	 * 加载当前房间的头图和设备卡项
	 */
	public void setIntelligentRoom(Room room) {
		loadHeadImage();
		addDeviceViews();
	}
}
