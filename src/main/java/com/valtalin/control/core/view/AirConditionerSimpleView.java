/*
 * Shows and controls a temperature device in a fixed heating mode using a ViewSwitcher. The row
 * holds the target temperature, a fixed heat label and the power state. Below it sits either a
 * plus and minus button group or a power slide switch. Like the full view, it listens on the event
 * bus while attached. Each refresh flips to the second child while the device reports status, or
 * else copies the device into its own fields and redraws. The tab, temperature, power and send
 * helpers read and change those fields.
 */
package com.valtalin.control.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valtalin.control.core.device.TemperatureDevice;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.StatePair;
import com.valtalin.control.core.view.buttons.ViewHelper;
import com.telvorix.base.widget.ButtonGroupView;
import com.telvorix.base.widget.NumberTextView;
import com.telvorix.base.widget.SlideSwitchView;
import com.telvorix.base.widget.ToggleListener;
import com.telvorix.base.widget.UnForwardProgressBar;
import com.telvorix.util.FontUtils;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

@SuppressLint("HandlerLeak")
public class AirConditionerSimpleView extends ViewSwitcher {

	private TextView indoorTempText;
	View backgroundView;
	private RelativeLayout groupLayout;
	/**
	 * Stays at this placeholder until the device reports a nonzero room temperature.
	 */
	private String tempText = "室温 --";

	private static String heatLabel = "制热";
	static int[] powerIcons = new int[] { R.mipmap.ac_mode_power_off,
			R.mipmap.ac_mode_power };
	static String[] statusLabels = new String[] { "已关闭", "运行中" };

	private static int modeIcon = R.mipmap.ac_screen_mode_icon03;

	/**
	 * Indexed by power state: 0 when off, 1 when on.
	 */
	static int[] backgrounds = new int[] { R.mipmap.bg_screen_04,
			R.mipmap.dinuan_bg_screen_05 };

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

	private static int slideToPowerOffIcon = R.mipmap.btn_slide_to_power_off;
	private static int slideToPowerOnIcon = R.mipmap.btn_slide_to_power_on;

	// 电源状态
	boolean powerOn = false;

	// 最小温度
	int minTemp = 10;

	// 最大温度
	int maxTemp = 20;

	// 目标温度
	int targetTemp = 23;

	private int flipState = 0; // 当前子视图序号（0 或 1）

	private int lastBackground = 0;

	// 绑定的设备
	TemperatureDevice device;

	// 发送定时器
	Handler sendHandler = new SimpleSendHandler(this, Looper.getMainLooper());

	public AirConditionerSimpleView(Context context, TemperatureDevice device) {
		super(context);
		this.device = device;

		View.inflate(context, R.layout.air_view, this);

		init(context);
	}

	
	
	/**
	 * 创建温度调节按钮
	 */
	ButtonGroupView createButtonGroup(int[] srcs) {
		return ViewHelper
				.createButtonGroup(getContext(), srcs, buttonClickListener);
	}

	/**
	 * 添加到底部视图
	 */
	void addToGroup(View view) {
		ViewHelper.showWithAnimation(groupLayout, view);
	}

	/**
	 * 淡入淡出背景
	 */
	void fadeBackground(int bg) {
		// Uses the same two-phase fade as the full view: 200 ms down to 0.2 alpha and 200 ms back,
		// with the listener swapping the resource at the turn. An unchanged resource starts
		// nothing.
		if (lastBackground == 0 || lastBackground != bg) {
			lastBackground = bg;
			Animation fadeOutAlpha = new AlphaAnimation(1.0f, 0.2f);
			fadeOutAlpha.setRepeatMode(Animation.REVERSE);
			fadeOutAlpha.setRepeatCount(1);
			fadeOutAlpha.setDuration(200);
			fadeOutAlpha.setAnimationListener(new SimpleBackgroundFadeListener(
					this, bg));
			backgroundView.startAnimation(fadeOutAlpha);
		}
	}

	private View.OnClickListener buttonClickListener = new SimpleTempClickListener(
			this);

	private ToggleListener powerListener = new SimplePowerSwitchListener(this);

	private void init(Context context) {
		// 宽度填满父容器
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		indicatorBar = (UnForwardProgressBar) findViewById(R.id.unForwardProgressBar);
		buttonGroup = (ButtonGroupView) findViewById(R.id.buttonGroupView1);

		backgroundView = findViewById(R.id.bg);
		groupLayout = (RelativeLayout) findViewById(R.id.group);
		indoorTempText = (TextView) findViewById(R.id.indoor_temperature_tv);

		// The digital font from the given path is applied only to the indoor temperature text.
		Typeface typeface = FontUtils.loadTypeface(context,
				"fonts/Digital-7Mono.TTF");
		indoorTempText.setTypeface(typeface);

		numberText = new NumberTextView(context);
		numberText.setTextColor(Color.WHITE);
		numberText.setPadding(0, ScreenUtils.dpToPx(getContext(), 12), 0, 0);
		numberText.setTextSize(72);

		// The children are 0 for the temperature number, 1 for the fixed heat label and 2 for the
		// power state, each with weight 1. Only 0 and 2 get the tab listener, so tapping the heat
		// label opens nothing.
		buttonGroup.addChildView(numberText, 1);
		buttonGroup.addTextView(modeIcon, heatLabel, 1);
		buttonGroup.addTextView(powerIcons[0], statusLabels[0], 1);

		buttonGroup.getChildView(0).setOnClickListener(tabClickListener);
		buttonGroup.getChildView(2).setOnClickListener(tabClickListener);

		buttonGroup.layoutChildren();

		indicatorBar.setSlideBitmap(R.mipmap.ac_popup_up_triangle);
		indicatorBar.setWeights(buttonGroup.getChildWeight());

		// 滑块
		powerSwitch = new SlideSwitchView(getContext());
		powerSwitch.setSlideImages(slideToPowerOffIcon, slideToPowerOnIcon);
		powerSwitch.setSlideResultListener(powerListener);
		powerSwitch.setTexts(slideLabels[0], slideLabels[1]);
		// The power switch is the first content below the row, which matches the initial
		// selectedTab of 2.
		addToGroup(powerSwitch);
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

	private void readDeviceState() {
		// The casts truncate the device floats. minTemp and maxTemp then bound the plus and minus
		// buttons.
		targetTemp = (int) device.getTemperature();
		minTemp = (int) device.getMinTemperature();
		maxTemp = (int) device.getMaxTemperature();
		powerOn = device.isPowerOn();
		int temp = (int) device.getRoomTemperature();
		// A room temperature of 0 is treated as no reading and keeps the previous text, for
		// example the placeholder on first load.
		if (temp != 0) {
			tempText = "室温 " + temp;
		}
	}

	private void applyState() {
		indoorTempText.setText(tempText);
		// A single power index picks the status icon, the label and the background together.
		int idx = powerOn ? 1 : 0;
		buttonGroup.setChildDrawable(2, powerIcons[idx], statusLabels[idx]);
		((NumberTextView) buttonGroup.getChildView(0))
				.setText(targetTemp + "");
		fadeBackground(backgrounds[idx]);
		powerSwitch.setChecked(powerOn, false);
	}

	private void refresh() {
		// Uses the same branching as the full view: a null device, or one reporting status, flips
		// forward without being read.
		if (device == null || device.isStatus()) {
			flipForward();
		} else {
			readDeviceState();
			applyState();
			flipBack();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Events are received only while attached. The refresh syncs the view with the device on
		// each attach.
		EventBus.getDefault().register(this);
		refresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(StatePair event) {
		// Only a TemperatureDevice with the same control name whose non-null state is on or not
		// flagged triggers a refresh.
		if (event.getProfile() instanceof TemperatureDevice && event.getProfile().getControlName().equals(device.getControlName())) {
			if (event.getState() != null && (event.getState().isOn() || !event.getState().isFlagged())) {
				refresh();
			}
		}
	}

	public void onEventMainThread(ModeHolder event) {
		if (event.getMode() instanceof TemperatureDevice && event.getMode().getControlName().equals(device.getControlName())) {
			refresh();
		}
	}
	
	/** 页签点击事件监听 */
	int selectedTab = 2;
	/**
	 * 2 at start, matching the power switch shown first.
	 */
	private OnClickListener tabClickListener = new SimpleTabClickListener(this);
}
