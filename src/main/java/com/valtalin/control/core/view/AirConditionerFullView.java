/*
 * Shows and controls one swing-capable air conditioner using a ViewSwitcher. Its button row holds
 * the target temperature and the current wind, mode, fan and power states, and a power slide
 * switch sits in the area below. While attached it listens on the event bus. Each refresh either
 * flips to the second child while the device reports status, or reads the device and redraws the
 * row and background. The click, power and send helpers in this package work through its
 * package-private fields.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.valtalin.control.core.device.Option;
import com.valtalin.control.core.device.SwingDevice;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.StatePair;
import com.valtalin.control.core.view.buttons.ViewHelper;
import com.telvorix.base.widget.ButtonGroupView;
import com.telvorix.base.widget.NumberTextView;
import com.telvorix.base.widget.SlideSwitchView;
import com.telvorix.base.widget.ToggleListener;
import com.telvorix.base.widget.UnForwardProgressBar;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 空调全控制界面
 *
 */
public class AirConditionerFullView extends ViewSwitcher {

	/**
	 * The label arrays run parallel to the icon arrays below, so one index picks an icon and its
	 * label. applyState and the click listener write that pair into a single row child.
	 */
	static String[] windLabels = new String[] { "上下风", "左右风", "全风向", "关闭" };
	static String[] modeLabels = new String[] { "除湿", "制冷", "送风", "制热" };
	static String[] fanLabels = new String[] { "风速1", "风速2", "风速3", "风速4", "风速5", "风速6", "自动" } ;
	static String[] statusLabels = new String[] { "已关闭", "运行中", };

	static int[] windIcons = new int[] { R.mipmap.ac_screen_direction_icon_01,
			R.mipmap.ac_screen_direction_icon_02,
			R.mipmap.ac_screen_direction_icon_03,
			R.mipmap.ac_screen_direction_icon_04_off };

	static int[] modeIcons = new int[] { R.mipmap.ac_screen_mode_icon02,
			R.mipmap.ac_screen_mode_icon01, R.mipmap.ac_screen_mode_icon04,
			R.mipmap.ac_screen_mode_icon03 };

	static int[] fanIcons = new int[] {
			R.mipmap.ac_screen_fan_direction_icon_01,
			R.mipmap.ac_screen_fan_direction_icon_02,
			R.mipmap.ac_screen_fan_direction_icon_03,
			R.mipmap.ac_screen_fan_direction_icon_04,
			R.mipmap.ac_screen_fan_direction_icon_05,
			R.mipmap.ac_screen_fan_direction_icon_06,
			R.mipmap.ac_screen_fan_direction_icon_auto, };

	static int[] powerIcons = new int[] { R.mipmap.ac_mode_power_off,
			R.mipmap.ac_mode_power };

	private static int slideToPowerOffIcon = R.mipmap.btn_slide_to_power_off;
	private static int slideToPowerOnIcon = R.mipmap.btn_slide_to_power_on;

	/**
	 * Indexed like modeLabels. The first two entries are the same resource, so the first two modes
	 * share one background.
	 */
	private static int[] backgrounds = new int[] { R.mipmap.bg_screen_01,
			R.mipmap.bg_screen_01, R.mipmap.bg_screen_03,
			R.mipmap.bg_screen_02 };

	private static int defaultBackground = R.mipmap.bg_screen_04;

	// 电位器左右拖动组件
	UnForwardProgressBar indicatorBar;

	// 按钮控件
	ButtonGroupView buttonGroup;

	// 滑动开关
	SlideSwitchView powerSwitch;

	// 温度数字
	NumberTextView numberText;

	private static String[] slideLabels = new String[] { "点击打开电源",
			"点击关闭电源" };

	View backgroundView;

	private RelativeLayout groupLayout;

	/**
	 * Lets flipForward and flipBack each act only once per change. Repeated refreshes in the same
	 * state therefore do not keep stepping between the two children.
	 */
	private int flipState = 0; // 当前子视图序号（0 或 1）

	/**
	 * Holds the last background faded in. It is 0 until the first updateBackground, so that first
	 * call always fades.
	 */
	private int lastBackground = 0;

	// 绑定的设备
	SwingDevice device;

	// 当前温度
	int currentTemp = 0;

	/**
	 * 点击事件监听
	 */
	private View.OnClickListener buttonClickListener = new FullClickListener(this);

	// 发送定时器
	Handler sendHandler = new FullSendHandler(this, Looper.getMainLooper());

	private ToggleListener powerListener = new FullPowerSwitchListener(this);

	public AirConditionerFullView(Context context, SwingDevice device) {
		super(context);
		this.device = device;

		View.inflate(context, R.layout.air_view, this);

		init(context);
	}

	/**
	 * 创建调节按钮
	 */
	ButtonGroupView createButtonGroup(int[] images) {
		return ViewHelper.createButtonGroup(getContext(), images, buttonClickListener);
	}

	/**
	 * Casts each element to Option. A later item whose name was already seen replaces the earlier
	 * one.
	 */
	HashMap mapByName(List items) {
		HashMap map = new HashMap();
		Iterator it = items.iterator();
		while (it.hasNext()) {
			Option item = (Option) it.next();
			map.put(item.getName(), item);
		}
		return map;
	}

	private void init(Context context) {
		// 宽度填满父容器
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		findViewById(R.id.indoor_temperature_tv).setVisibility(View.GONE);

		indicatorBar = (UnForwardProgressBar) findViewById(R.id.unForwardProgressBar);
		buttonGroup = (ButtonGroupView) findViewById(R.id.buttonGroupView1);

		backgroundView = findViewById(R.id.bg);
		groupLayout = (RelativeLayout) findViewById(R.id.group);

		// 默认显示图标、名称、状态
		numberText = new NumberTextView(context);
		numberText.setTextColor(Color.WHITE);
		numberText.setPadding(0, ScreenUtils.dpToPx(getContext(), 12), 0, 0);
		numberText.setTextSize(72);

		// This child order fixes the indices used everywhere else: 0 is the temperature number
		// with weight 2, then 1 wind, 2 mode, 3 fan and 4 power, each with weight 1.
		buttonGroup.addChildView(numberText, 2);

		buttonGroup.addTextView(windIcons[0], windLabels[0], 1);
		buttonGroup.addTextView(modeIcons[0], modeLabels[0], 1);
		buttonGroup.addTextView(fanIcons[0], fanLabels[0], 1);
		buttonGroup.addTextView(powerIcons[0], statusLabels[0], 1);

		buttonGroup.layoutChildren();
		buttonGroup.setChildOnClickListener(tabClickListener);

		indicatorBar.setSlideBitmap(R.mipmap.ac_popup_up_triangle);
		// The indicator gets the same weights as the row, here 2, 1, 1, 1, 1.
		indicatorBar.setWeights(buttonGroup.getChildWeight());

		powerSwitch = new SlideSwitchView(getContext());
		powerSwitch.setSlideImages(slideToPowerOffIcon, slideToPowerOnIcon);
		powerSwitch.setSlideResultListener(powerListener);
		powerSwitch.setTexts(slideLabels[0], slideLabels[1]);

		// 默认背景
		backgroundView.setBackgroundResource(defaultBackground);

		// The power switch is the first content below the row, which matches the initial
		// selectedTab of 4.
		addToGroup(powerSwitch);
	}

	void addToGroup(View view) {
		ViewHelper.showWithAnimation(groupLayout, view);
	}

	private void refresh() {
		// A null device, or one whose isStatus is true, flips forward without reading anything.
		// Otherwise the temperature is cached, every row child is redrawn, and the first child is
		// shown again.
		if (device == null || device.isStatus()) {
			flipForward();
		} else {
			readTemp();
			applyState();
			flipBack();
		}
	}

	private void flipForward() {
		if (flipState <= 0) {
			showNext();
			flipState = 1;
		}
	}

	private void flipBack() {
		if (flipState >= 1) {
			showPrevious();
			flipState = 0;
		}
	}

	private void readTemp() {
		// The cast truncates, so a device value of 23.7 is held as 23.
		currentTemp = (int) device.getTemperature();
	}

	private void applyState() {
		((NumberTextView) (buttonGroup.getChildView(0)))
				.setText((int) device.getTemperature() + "");
		// A null mode, or one whose name matches no entry in modeLabels, falls back to index 0.
		// The fan speed lookup below works the same way over fanLabels.
		int idx = 0;
		Option mode = device.getMode();
		if (mode != null) {
			for (int i = 0; i < modeLabels.length; i++) {
				if (modeLabels[i].equals(mode.getName())) {
					idx = i;
					break;
				}
			}
		}
		int 	spd = 0;
		Option speed = device.getSpeed();
		if (speed != null) {
			for (int i = 0; i < fanLabels.length; i++) {
				if (fanLabels[i].equals(speed.getName())) {
					spd = i;
					break;
				}
			}
		}
		
		// 摆风方式对应的图标序号
		int swing = 0;
		// Swing values are remapped to icon indices: 1 to 1, 2 to 0, 3 to 2 and 0 to 3. For
		// example, swing 0 shows the last icon and label. Any other value keeps index 0.
		switch (device.getSwing()) {
		case 1:
			swing = 1;
			break;
		case 2:
			swing = 0;
			break;
		case 3:
			swing = 2;
			break;
		case 0:
			swing = 3;
			break;
		}

		buttonGroup.setChildDrawable(1, windIcons[swing], windLabels[swing]);
		buttonGroup.setChildDrawable(2, modeIcons[idx], modeLabels[idx]);
		buttonGroup.setChildDrawable(3, fanIcons[spd], fanLabels[spd]);
		powerSwitch.setChecked(device.isPowerOn(), false);

		if (device.isPowerOn()) {
			buttonGroup.setChildDrawable(4, powerIcons[1], statusLabels[1]);
		} else {
			buttonGroup.setChildDrawable(4, powerIcons[0], statusLabels[0]);
		}
		updateBackground();
	}

	final void updateBackground() {
		int bg = 0;
		// Power off selects the default background. Power on picks the background at the mode's
		// index, which is 0 for a null or unmatched mode.
		if (!device.isPowerOn()) {
			bg = defaultBackground;
		} else {
			int idx = 0;
			Option mode = device.getMode();
			if (mode != null) {
				for (int i = 0; i < modeLabels.length; i++) {
					if (modeLabels[i].equals(mode.getName())) {
						idx = i;
						break;
					}
				}
			}
			bg = backgrounds[idx];
		}

		// The fade goes from full to 0.2 alpha over 200 ms, then reverses once over another 200
		// ms. The listener swaps the resource at the turn, when the view is dimmest. An unchanged
		// resource starts no animation.
		if (lastBackground == 0 || lastBackground != bg) {
			lastBackground = bg;
			Animation fadeOutAlpha = new AlphaAnimation(1.0f, 0.2f);
			fadeOutAlpha.setRepeatMode(Animation.REVERSE);
			fadeOutAlpha.setRepeatCount(1);
			fadeOutAlpha.setDuration(200);
			fadeOutAlpha.setAnimationListener(new FullBackgroundFadeListener(this, bg));
			backgroundView.startAnimation(fadeOutAlpha);
		}
	}

	/** 页签点击事件监听 */
	int selectedTab = 4;
	/**
	 * selectedTab is the index of the row child whose controls are shown below, and the click
	 * listener reads it to decide what a button does. It starts at 4, the power child.
	 */
	private OnClickListener tabClickListener = new ControlClickListener(this);


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Events are received only while attached. Refreshing on each attach brings the view in
		// line with the device's current state.
		EventBus.getDefault().register(this);
		refresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(StatePair event) {
		// A refresh happens only for a SwingDevice with the same control name, and only when its
		// state is on or not flagged. A null state is ignored.
		if (event.getProfile() instanceof SwingDevice && event.getProfile().getControlName().equals(device.getControlName())) {
			if (event.getState() != null && (event.getState().isOn() || !event.getState().isFlagged())) {
				refresh();
			}
		}
	}

	public void onEventMainThread(ModeHolder event) {
		if (event.getMode() instanceof SwingDevice && event.getMode().getControlName().equals(device.getControlName())) {
			System.out.println("空调状态同步 ");
			refresh();
		}
	}
}
