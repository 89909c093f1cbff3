/*
 * Shows an air conditioner on the home screen as a two-page switcher, with target temperature,
 * mode, wind and power buttons and a slide switch. refresh() decides what is shown: for a present
 * device whose isStatus() is false it copies the device state into fields (readDeviceState), draws
 * them (updateViews) and shows the first page; otherwise it shows the second page. refresh runs on
 * attach and whenever an EventBus StatePair or ModeHolder event for the same control name arrives
 * on the main thread. The listeners created in the field initializers get this view and handle the
 * button, tab and slide input.
 */
package com.valtalin.control.core.view;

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

import com.valtalin.control.core.device.AirConditionDevice;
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

/**
 * 首页 空调面板
 */
public class AirConditionerView extends ViewSwitcher {

    /**
     * These tables are read in parallel: mode tables by modeIndex (0 to 3), wind tables by
     * fanIndex - 1, and power tables by 0 for off and 1 for on. For example, fanIndex 2 picks "中风"
     * and the second fan icon.
     */
    static String[] windLabels = new String[]{"低风", "中风", "高风"};
    static String[] modeLabels = new String[]{"除湿", "制冷", "送风", "制热"};
    static String[] powerLabels = new String[]{"已关闭", "运行中"};
    static int[] fanIcons = new int[]{R.mipmap.ac_screen_fan_icon01, R.mipmap.ac_screen_fan_icon02,
            R.mipmap.ac_screen_fan_icon03};
    static int[] modeIcons = new int[]{R.mipmap.ac_screen_mode_icon02, R.mipmap.ac_screen_mode_icon01,
            R.mipmap.ac_screen_mode_icon04, R.mipmap.ac_screen_mode_icon03};
    static int[] powerIcons = new int[]{R.mipmap.ac_mode_power_off, R.mipmap.ac_mode_power};
    static int screenBackground = R.mipmap.bg_screen_04;
    /**
     * Indexed by modeIndex only while power is on, and indexes 0 and 1 hold the same image.
     * screenBackground above is used whenever power is off.
     */
    static int[] screenBackgrounds = new int[]{R.mipmap.bg_screen_01, R.mipmap.bg_screen_01, R.mipmap.bg_screen_03,
            R.mipmap.bg_screen_02};
    private static String[] slideHints = new String[]{"点击打开电源", "点击关闭电源"};

    private static int slideOffIcon = R.mipmap.btn_slide_to_power_off;
    private static int slideOnIcon = R.mipmap.btn_slide_to_power_on;

    View backgroundView;
    ButtonGroupView buttonGroup;
    //当前温度
    int targetTemp = 23;
    NumberTextView temperatureNumber;
    int targetHumidity = 32;// 目标湿度
    int fanSpeedValue = 16;// 风速的值
    UnForwardProgressBar progressBar;
    private TextView roomTempText;
    private String roomTempLabel = "室温 --";
    int modeIndex = 0;
    /**
     * fanIndex is 1-based, so the device speed value must be 1 to 3 to stay inside the wind
     * tables.
     */
    int fanIndex = 1; //风速
    boolean powerOn = false;// 开关
    int directionValue = 3;
    SlideSwitchView slideSwitch;
    AirConditionDevice device;
    /**
     * 0 means the first child of the switcher is showing and 1 the second. It keeps showNext and
     * showPrevious from being applied twice in a row.
     */
    private int pageShown = 0;
    /**
     * Remembers the last background resource passed to animateMode.
     */
    private int lastAnimatedMode = 0;
    private RelativeLayout contentGroup;
    private View.OnClickListener childClickListener = new AirConditionerClickListener(this);

    /**
     * Bound to the main looper, so messages posted to it run on the UI thread.
     */
    Handler uiHandler = new AirConditionerHandler(this, Looper.getMainLooper());
    /**
     * 滑块
     */
    private ToggleListener slideResultListener = new AirConditionerModeListener(this);
    private View.OnClickListener buttonClickListener = new AirConditionerTabListener(this);

    public AirConditionerView(Context context, AirConditionDevice device) {
        super(context);
        this.device = device;
        // The layout must be inflated into this switcher before initViews, because initViews looks
        // up its views by id.
        inflate(context, R.layout.air_view, this);
        initViews(context);
    }

    ButtonGroupView createButtonGroup(int[] icons) {
        return ViewHelper.createButtonGroup(getContext(), icons, childClickListener);
    }

    /**
     * 切换背景图
     *
     * @param resId
     */
    void animateMode(final int resId) {
        // Skips when the same resource was animated last time. The value 0 means nothing has been
        // animated yet, so the first call always runs. The animation fades to 20% opacity over 200
        // ms and back over another 200 ms (one reversed repeat), and the listener is given resId.
        if (lastAnimatedMode == 0 || lastAnimatedMode != resId) {
            lastAnimatedMode = resId;
            Animation animation = new AlphaAnimation(1.0f, 0.2f);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(1);
            animation.setDuration(200);
            animation.setAnimationListener(new AnimationBackgroundListener(this, resId));
            backgroundView.startAnimation(animation);
        }
    }

    /**
     * 初始化图标
     *
     * @param context
     */
    private void initViews(Context context) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        progressBar = (UnForwardProgressBar) findViewById(R.id.unForwardProgressBar);
        buttonGroup = (ButtonGroupView) findViewById(R.id.buttonGroupView1);
        backgroundView = findViewById(R.id.bg);
        contentGroup = (RelativeLayout) findViewById(R.id.group);
        roomTempText = (TextView) findViewById(R.id.indoor_temperature_tv);
        final Typeface customTypeface = FontUtils.loadTypeface(context, "fonts/Digital-7Mono.TTF");
        roomTempText.setTypeface(customTypeface);
        temperatureNumber = new NumberTextView(context);
        temperatureNumber.setText("" + targetTemp);
        temperatureNumber.setTextColor(Color.WHITE);
        temperatureNumber.setPadding(0, ScreenUtils.dpToPx(getContext(), 12.0f), 0, 0);
        temperatureNumber.setTextSize(72.0f);
        // The order of adding fixes the child indices that updateViews uses: 0 is the temperature
        // (weight 2), then 1 mode, 2 wind and 3 power (weight 1 each).
        buttonGroup.addChildView(temperatureNumber, 2);
        buttonGroup.addTextView(modeIcons[modeIndex], modeLabels[modeIndex], 1);
        buttonGroup.addTextView(fanIcons[fanIndex - 1], windLabels[fanIndex - 1], 1);
        int powerIndex = (powerOn ? 1 : 0);
        buttonGroup.addTextView(powerIcons[powerIndex], powerLabels[powerIndex], 1);
        buttonGroup.layoutChildren();
        buttonGroup.setChildOnClickListener(buttonClickListener);
        progressBar.setSlideBitmap(R.mipmap.ac_popup_up_triangle);
        // Weights are read after layoutChildren so the progress bar segments match the buttons.
        progressBar.setWeights(buttonGroup.getChildWeight());
        //滑块
        slideSwitch = new SlideSwitchView(getContext());
        slideSwitch.setSlideImages(slideOffIcon, slideOnIcon);
        slideSwitch.setSlideResultListener(slideResultListener);
        slideSwitch.setTexts(slideHints[0], slideHints[1]);
        backgroundView.setBackgroundResource(screenBackground);
        addSlideView(slideSwitch);
    }

    void addSlideView(View view) {
        ViewHelper.showWithAnimation(contentGroup, view);
    }

    /**
     * 刷新UI
     */
    private void refresh() {
        // A null device, or isStatus() true, skips reading state and switches to the second page.
        if (null != device && !device.isStatus()) {
            readDeviceState();
            updateViews();
            showPreviousPage();
        } else {
            showNextPage();
        }
    }

    private void showNextPage() {
        if (pageShown <= 0) {
            showNext();
            pageShown = 1;
        }
    }

    private void showPreviousPage() {
        if (pageShown >= 1) {
            showPrevious();
            pageShown = 0;
        }
    }

    /**
     * 设置数据项
     */
    private void readDeviceState() {
        //模式
        modeIndex = device.getMode().getValue();
        fanIndex = device.getSpeed().getValue();
        targetTemp = (int) device.getTemperature();
        // targetHumidity and fanSpeedValue are filled from the device's max and min temperature
        // getters, and updateViews draws neither.
        targetHumidity = (int) device.getMaxTemperature();
        fanSpeedValue = (int) device.getMinTemperature();
        int roomTemp = (int) device.getRoomTemperature();
        // A room temperature of 0 keeps the previous label, so a fresh view still reads "室温 --".
        if (roomTemp != 0) {
            roomTempLabel = "室温 " + roomTemp;
        }
        powerOn = device.isPowerOn();
    }

    private void updateViews() {
        roomTempText.setText(roomTempLabel);
        NumberTextView view = ((NumberTextView) (buttonGroup.getChildView(0)));
        view.setText("" + targetTemp);
        buttonGroup.setChildDrawable(1, modeIcons[modeIndex], modeLabels[modeIndex]);
        buttonGroup.setChildDrawable(2, fanIcons[fanIndex - 1], windLabels[fanIndex - 1]);
        int powerIndex = (powerOn ? 1 : 0);
        buttonGroup.setChildDrawable(3, powerIcons[powerIndex], powerLabels[powerIndex]);
        slideSwitch.setChecked(powerOn, false);
        // For example, with power on and modeIndex 3 the background moves to bg_screen_02; with
        // power off it is always screenBackground.
        if (powerOn) {
            animateMode(screenBackgrounds[modeIndex]);
        } else {
            animateMode(screenBackground);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach limits events to while the view is on screen. The refresh here
        // catches changes made while it was detached.
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(StatePair statePair) {
        // Only a non-null state from an AirConditionDevice with the same control name, and that is
        // either on or not flagged, triggers a refresh. A flagged state that is off is ignored.
        if (statePair.getProfile() instanceof AirConditionDevice
                && statePair.getProfile().getControlName().equals(device.getControlName()) && statePair.getState() != null
                && (statePair.getState().isOn() || !statePair.getState().isFlagged())) {
            refresh();
        }
    }

    public void onEventMainThread(ModeHolder modeHolder) {
        if (modeHolder.getMode() instanceof AirConditionDevice
                && modeHolder.getMode().getControlName().equals(device.getControlName())) {
            // Any mode change for this control name redraws the whole panel.
            System.out.println("空调状态同步 ");
            refresh();
        }
    }
}
