/*
 * Screen for one air conditioner device named by the DEVICEID extra. It shows room temperature,
 * work mode, home/away state and target values on a circular dial, with a background chosen by
 * comparing room temperature to the target. onCreate wires the views, looks up the device and
 * decodes the dial bitmaps, and onResume calls bindDevice to paint the current state. EventBus
 * state and mode events for the same device each queue a delayed message on refreshHandler,
 * dropping any pending one of the same kind first. Clicking either mode label opens
 * NestModeControlActivity for the device.
 */
package com.valtalin.control.core.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.AirConditionerDevice;
import com.valtalin.control.core.device.ThermostatState;
import com.valtalin.control.core.device.WorkMode;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.StatePair;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.CircleWatchView;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.base.widget.TransformListener;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

public class NestControlActivity extends BaseSecondaryActivity implements
        View.OnClickListener {

    RelativeLayout backgroundLayout;
    TextView valueView;
    private TextView mode1View;
    private TextView mode2View;
    CircleWatchView watchView;
    private String deviceId;
    private TextView temperatureView;
    AirConditionerDevice device;
    private HouseManageService houseService;
    private ImageView leftButton;
    /**
     * Both are decoded in onCreate from the same resource, and bindDevice hands them to the dial
     * only in mode 3.
     */
    private Bitmap smallValueBitmap = null;
    private Bitmap bigValueBitmap = null;

    private Bitmap scale3Bitmap = null;

    private StateCallback titleClickListener = new NestControlListener(this);

    /**
     * Keeps the first device the current session finds for the id. An empty id or no match leaves
     * device unchanged, so it stays null on first load.
     */
    private void loadDevice(String deviceId2) {
        if (!TextUtils.isEmpty(deviceId2)) {
            List<AirConditionerDevice> devices = houseService
                    .getCurrentSession().findDevices(deviceId2);
            if (devices != null && devices.size() != 0) {
                device = devices.get(0);
            }
        }
    }

    /**
     * Bound to the main looper, so delayed messages run on the UI thread. Mode events queue
     * message 0 and state events queue message 1.
     */
    private Handler refreshHandler = new NestControlHandler(this,
            Looper.getMainLooper());

    /**
     * Indexed by the comparison in bindDevice, not by mode value. 1 means the room is at or above
     * the upper value (max in mode 3, target in mode 1). 2 means it is at or below the lower value
     * (min in mode 3, target in mode 2). 0 covers every other case.
     */
    static final int[] BACKGROUND_IMAGES = new int[] {
            R.mipmap.nest_inside_bg_close, // 默认
            R.mipmap.nest_inside_bg_cold, // 制冷
            R.mipmap.nest_inside_bg_hot // 加热
    };

    /**
     * The index must equal WorkMode.getValue(). Indices 0 to 3 are valid, and any other throws
     * ArrayIndexOutOfBoundsException in bindDevice.
     */
    private static final int[] ICON_IMAGES = new int[] {
            R.mipmap.nest_inside_icon_close, // 默认
            R.mipmap.nest_inside_icon_cold, // 制冷
            R.mipmap.nest_inside_icon_hot, // 加热
            R.mipmap.nest_inside_icon_auto // 自动
    };

    /**
     * Index 0 is used when the state reports being at home, index 1 otherwise.
     */
    private static final int[] MODE_ICONS = new int[] {
            R.mipmap.nest_inside_icon_athome, // 在家
            R.mipmap.nest_inside_icon_leave // 离开
    };

    /**
     * Set back to 0 at the end of each bindDevice call that receives a device.
     */
    int refreshFlag = 0;

    /**
     * A null device returns without touching any view. Mode 3 shows a min–max band with two dial
     * markers, while modes 0 to 2 show a single target. For example, mode 3 with min 20, max 26
     * and room 27 shows "20 · 26" on background 1.
     */
    public void bindDevice(AirConditionerDevice device) {
        if (device == null) {
            return;
        }
        ThermostatState wtls = device.getTargetState();
        // The int cast truncates, so a room temperature of 22.9 is shown as 22.
        temperatureView.setText("当前:" + (int) wtls.getRoomTemperature() + "°C");
        int min = (int) wtls.getMinTemperature();
        int max = (int) wtls.getMaxTemperature();
        WorkMode mode = wtls.getMode();
        mode2View.setCompoundDrawablesWithIntrinsicBounds(
                ICON_IMAGES[mode.getValue()], 0, 0, 0);
        mode2View.setText(mode.getName() + "模式");
        if (wtls.isInHome()) {
            mode1View
                    .setCompoundDrawablesWithIntrinsicBounds(MODE_ICONS[0], 0,
                            0, 0);
            mode1View.setText("在家模式");
        } else {
            mode1View
                    .setCompoundDrawablesWithIntrinsicBounds(MODE_ICONS[1], 0,
                            0, 0);
            mode1View.setText("离家模式");
        }
        watchView.setCurrentValue((int) wtls.getRoomTemperature());
        // Mode 3 treats min and max as a band: at or above max picks background 1, at or below min
        // picks 2, and anything in between picks 0.
        if (mode.getValue() == 3) {
            valueView.setText(min + " · " + max);
            if (wtls.getRoomTemperature() >= max) {
                backgroundLayout
                        .setBackgroundResource(BACKGROUND_IMAGES[1]);
            } else if (wtls.getRoomTemperature() <= min) {
                backgroundLayout
                        .setBackgroundResource(BACKGROUND_IMAGES[2]);
            } else {
                backgroundLayout
                        .setBackgroundResource(BACKGROUND_IMAGES[0]);
            }
            watchView.setSmallValueBitmap(smallValueBitmap);
            watchView.setBigValueBitmap(bigValueBitmap);
            watchView.setSmallValue(min);
            watchView.setBigValue(max);
        } else {
            if (mode.getValue() == 2) {
                // In mode 2, a room at 18 with target 22 is not above target, so background 2 is
                // shown; a room at 24 gives background 0.
                if (wtls.getRoomTemperature() > wtls.getTemperature()) {
                    backgroundLayout
                            .setBackgroundResource(BACKGROUND_IMAGES[0]);
                } else {
                    backgroundLayout
                            .setBackgroundResource(BACKGROUND_IMAGES[2]);
                }
            } else if (mode.getValue() == 1) {
                // In mode 1, a room at 27 with target 24 is not below target, so background 1 is
                // shown; a room at 20 gives background 0.
                if (wtls.getRoomTemperature() < wtls.getTemperature()) {
                    backgroundLayout
                            .setBackgroundResource(BACKGROUND_IMAGES[0]);
                } else {
                    backgroundLayout
                            .setBackgroundResource(BACKGROUND_IMAGES[1]);
                }
            } else if (mode.getValue() == 0) {
                backgroundLayout
                        .setBackgroundResource(BACKGROUND_IMAGES[0]);
            }
            // Single-value modes clear the small marker and give the big marker a resource id, not
            // the bitmap decoded for mode 3.
            watchView.setSmallValueBitmap(0);
            watchView
                    .setBigValueBitmap(R.mipmap.nest_control_inside_scale1);
            watchView.setBigValue((float) wtls.getTemperature());
            valueView.setText("" + (int) wtls.getTemperature());
        }
        refreshFlag = 0;
    }

    private TransformListener watchChangeListener = new NestControlSeekListener(
            this);

    @Override
    public void onClick(View v) {
        // Both mode labels open the same mode screen, passing the device's control name under
        // DEVICEID, the key this screen reads its own id from.
        if (v.getId() == leftButton.getId()) {
            finish();
        } else if (v.getId() == mode1View.getId()
                || v.getId() == mode2View.getId()) {
            final Bundle bundle = new Bundle();
            bundle.putString("DEVICEID", device.getControlName());
            openActivity(NestModeControlActivity.class, bundle);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        getTitleBar().setOnTitleClick(titleClickListener);
        getTitleBar().setTitleText("恒温控制");
        setContentView(R.layout.nest_control_activity);
        // Pairs with the unregister in onDestroy, and lets the three onEventMainThread handlers
        // below receive events.
        de.greenrobot.event.EventBus.getDefault().register(this);
        backgroundLayout = (RelativeLayout) findViewById(R.id.bg);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        watchView = (CircleWatchView) findViewById(R.id.sectorStopWatchView1);
        valueView = (TextView) findViewById(R.id.textView2);
        mode1View = (TextView) findViewById(R.id.mode1);
        mode2View = (TextView) findViewById(R.id.mode2);
        temperatureView = (TextView) findViewById(R.id.temperature);

        leftButton.setOnClickListener(this);
        mode1View.setOnClickListener(this);
        mode2View.setOnClickListener(this);

        houseService = (HouseManageService) getService(HouseManageService.LOG_TAG);
        // Reads the same DEVICEID key that onClick uses when launching the mode screen.
        deviceId = getStringExtra2("DEVICEID");
        loadDevice(deviceId);
        watchView.setOnChangeListener(watchChangeListener);
        // One decoded bitmap serves as both the small and the big marker image in mode 3.
        smallValueBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.nest_control_inside_scale1);
        bigValueBitmap = smallValueBitmap;
        scale3Bitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.nest_control_inside_scale3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to state events for this device whose state is present and either not flagged or
     * on. It removes any pending message 1 and queues a new one 500 ms later, so a burst of such
     * events inside that window ends in one message.
     */
    public void onEventMainThread(StatePair event) {
        if (event.getProfile() instanceof AirConditionerDevice) {
            if (event.getProfile().getControlName().equals(device.getControlName())) {
                if (event.getState() != null
                        && (!event.getState().isFlagged() || event.getState().isOn())) {
                    refreshHandler.removeMessages(1);
                    refreshHandler.sendEmptyMessageDelayed(1, 500);
                }
            }
        }
    }

    /**
     * Mode events for this device restart the 500 ms timer for message 0 in the same way.
     */
    public void onEventMainThread(ModeHolder event) {
        if (event.getMode() instanceof AirConditionerDevice) {
            if (event.getMode().getControlName().equals(device.getControlName())) {
                refreshHandler.removeMessages(0);
                refreshHandler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    /**
     * Type 0 shows an error toast and type 1 an info toast; other types and null messages are
     * ignored.
     */
    public void onEventMainThread(Message2 message) {
        if (message != null) {
            if (message.getType() == 0) {
                showErrorToast(message.getText());
            } else if (message.getType() == 1) {
                showInfoToast(message.getText());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindDevice(device);
    }
}
