/*
 * Shows one air conditioner's power setting, home or away setting and work mode as three groups of
 * checkable buttons, and keeps the checks in step with the device. onCreate looks the device up
 * from the DEVICEID extra, which NestControlActivity fills with the device's control name. It then
 * builds the groups with bindModes and marks them with bindDevice. Event bus events that name the
 * same control name run bindDevice again, and Message2 events become toasts. The click listeners
 * are built with this activity when the object is created, before onCreate runs. Registration on
 * the event bus lasts from onCreate to onDestroy.
 */
package com.valtalin.control.core.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.AirConditionerDevice;
import com.valtalin.control.core.device.ThermostatState;
import com.valtalin.control.core.device.WorkMode;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.StatePair;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.ButtonGroupView;
import com.telvorix.base.widget.CheckableProgressView;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

public class NestModeControlActivity extends BaseSecondaryActivity {
    private HouseManageService houseService;
    private String deviceId;
    /**
     * Stays null when the id is empty or no device matches. In that case bindModes and bindDevice
     * return at once and the groups stay empty.
     */
    AirConditionerDevice device;
    private View.OnClickListener powerClickListener = new NestModeFirstToggleListener(
            this);
    private ButtonGroupView powerGroup;
    private View.OnClickListener homeClickListener = new NestModeSecondToggleListener(
            this);
    private ButtonGroupView homeModeGroup;
    private View.OnClickListener modeClickListener = new NestModeSelectListener(
            this);
    private ButtonGroupView modeGroup;
    private StateCallback titleClickListener = new NestModeActivityListener(
            this);

    /**
     * Call this after all children are added: it lays out and wires only the children present at
     * that point.
     */
    private void setupGroup(ButtonGroupView group, View.OnClickListener clickListener) {
        group.setDivider(R.mipmap.divider_blue, 30);
        group.layoutChildren();
        group.setChildOnClickListener(clickListener);
        group.setChildBackgroundResource(R.drawable.control_button_no_anim_selector_bg);
    }

    /**
     * Called once from onCreate. Each call appends children, so a second call would duplicate
     * every item. Power child 0 is smart and child 1 is off; home child 0 is at home and child 1
     * is away.
     */
    private void bindModes(AirConditionerDevice device) {
        if (device == null)
            return;

        powerGroup.addChildView(createItem("智能", R.mipmap.png_nest_more_smart), 1);
        powerGroup.addChildView(createItem("关闭", R.mipmap.nest_more_off), 1);

        setupGroup(powerGroup, powerClickListener);

        homeModeGroup.addChildView(createItem("在家", R.mipmap.nest_more_athome), 1);
        homeModeGroup.addChildView(createItem("离家", R.mipmap.nest_more_leave), 1);

        setupGroup(homeModeGroup, homeClickListener);

        // bindDevice reads this same list again and matches its positions to the children of
        // modeGroup.
        List<WorkMode> items = device.getModes();

        // Children follow the order of getModes(). Only mode indices 0 to 3 get a child; others
        // are skipped.
        for (int i = 0; i < items.size(); i++) {
            final WorkMode item = items.get(i);
            if (item.getValue() == 0) {
                modeGroup.addChildView(createItem(item.getName(), R.mipmap.nest_more_off), 1);
            } else if (item.getValue() == 1) {
                modeGroup.addChildView(createItem(item.getName(), R.mipmap.ac_mode_icon01), 1);
            } else if (item.getValue() == 2) {
                modeGroup.addChildView(createItem(item.getName(), R.mipmap.ac_mode_icon03), 1);
            } else if (item.getValue() == 3) {
                modeGroup.addChildView(createItem(item.getName(), R.mipmap.ac_fan_icon00), 1);
            }
        }
        setupGroup(modeGroup, modeClickListener);
    }

    /**
     * Sizes are given in dp and turned into pixels for this screen: a 5 dp bottom divider and 12
     * dp text.
     */
    private CheckableProgressView createItem(String title, int id) {
        CheckableProgressView item = new CheckableProgressView(this);
        item.setText(title);
        item.setTopBitmap(id);

        item.setTime(0.0F);
        item.setBottomBitmapHeight(ScreenUtils.dpToPx(this, 5.0F));
        item.setBottomBitmap(R.drawable.row_divider);
        item.setTextSize(ScreenUtils.dpToPx(this, 12.0F));
        return item;
    }

    /**
     * Takes the first device with this id. An empty id or no match leaves device as it was.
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
     * Reads children by position, so bindModes must have run first. Mode child i is checked when
     * mode i of getModes() has the current mode's name, compared ignoring case.
     */
    public void bindDevice(AirConditionerDevice device) {
        if (device == null) {
            return;
        }
        ThermostatState wtls = device.getTargetState();
        // Exactly one power child is checked: child 0 when the target state is in AI mode, child 1
        // otherwise.
        if (wtls.isAiMode()) {
            ((CheckableProgressView) powerGroup.getChildAt(0)).setChecked(true);
            ((CheckableProgressView) powerGroup.getChildAt(1))
                    .setChecked(false);
        } else {
            ((CheckableProgressView) powerGroup.getChildAt(0))
                    .setChecked(false);
            ((CheckableProgressView) powerGroup.getChildAt(1)).setChecked(true);
        }

        // The home group works the same way: child 0 when at home, child 1 when away.
        if (wtls.isInHome()) {
            ((CheckableProgressView) homeModeGroup.getChildAt(0))
                    .setChecked(true);
            ((CheckableProgressView) homeModeGroup.getChildAt(1)).setChecked(
                    false);
        } else {
            ((CheckableProgressView) homeModeGroup.getChildAt(0))
                    .setChecked(false);
            ((CheckableProgressView) homeModeGroup.getChildAt(1)).setChecked(
                    true);
        }

        List<WorkMode> items = device.getModes();
        WorkMode currentMode = wtls.getMode();
        for (int i = 0; i < items.size(); i++) {
            // Children that don't match are unchecked, so an earlier selection is cleared. Two
            // modes whose names differ only in case would both be checked.
            if (items.get(i).getName().equalsIgnoreCase(currentMode.getName())) {
                ((CheckableProgressView) modeGroup.getChildAt(i))
                        .setChecked(true);
            } else {
                ((CheckableProgressView) modeGroup.getChildAt(i))
                        .setChecked(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleText("智能控制");
        getTitleBar().setOnTitleClick(titleClickListener);
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        de.greenrobot.event.EventBus.getDefault().register(this);
        setContentView(R.layout.nest_mode_control_activity);
        powerGroup = (ButtonGroupView) findViewById(R.id.buttonGroupView1);
        homeModeGroup = (ButtonGroupView) findViewById(R.id.buttonGroupView2);
        modeGroup = (ButtonGroupView) findViewById(R.id.buttonGroupView3);
        // The service is looked up by its LOG_TAG name.
        houseService = (HouseManageService) getService(HouseManageService.LOG_TAG);
        deviceId = getStringExtra2("DEVICEID");
        loadDevice(deviceId);
        // This order is required: bindModes creates the children that bindDevice checks.
        bindModes(device);
        bindDevice(device);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop once the screen is destroyed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Rebinds immediately, with no debounce. Only states still running or completed successfully
     * count.
     */
    public void onEventMainThread(StatePair event) {
        if (event.getProfile() instanceof AirConditionerDevice) {
            // Only events for the device shown on this screen count, compared by control name.
            if (event.getProfile().getControlName().equals(device.getControlName())) {
                if (event.getState() != null
                        && (!event.getState().isFlagged() || event.getState().isOn())) {
                    bindDevice(device);
                }
            }
        }
    }

    /**
     * Unlike the StatePair handler, any mode event for this device rebinds, with no state filter.
     */
    public void onEventMainThread(ModeHolder event) {
        if (event.getMode() instanceof AirConditionerDevice) {
            if (event.getMode().getControlName().equals(device.getControlName())) {
                bindDevice(device);
            }
        }
    }

    /**
     * A null message is ignored. Type 0 is shown as an error and type 1 as info; any other type is
     * dropped.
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
        // bindDevice also runs from onCreate, so it runs twice on first start, which only re-sets
        // the same checks.
        super.onResume();
        // The rebind shows any change to the target state made while the screen was paused.
        bindDevice(device);
    }

}
