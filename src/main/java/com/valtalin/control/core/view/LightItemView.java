/*
 * One light row with its name and an on/off switch. The switch listener forwards changes to the
 * bound device. EventBus StatePair and ModeHolder events for the same control name re-read the
 * power state. The device can be swapped with setDevice when a list reuses the row.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.device.BrightnessDevice;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.StatePair;
import com.telvorix.base.widget.SwitchChangeListener;
import com.telvorix.base.widget.SwitchView;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

/**
 * 开关单个灯
 */
public class LightItemView extends RelativeLayout {
    BrightnessDevice device;
    private TextView nameText;// 灯的名字
    private SwitchView switchView; // 开关灯
    private SwitchChangeListener switchListener = new LightItemSwitchListener(this);

    public LightItemView(Context context, BrightnessDevice device) {
        super(context);
        bindDevice(device);
    }

    /**
     * Shows the device's current power state on the switch.
     */
    private void refreshState() {
        switchView.updateState(device.isPowerOn());
    }

    /**
     * This method inflates the row layout on every call, so it suits first binding. setDevice
     * rebinds without inflating again.
     */
    public void bindDevice(BrightnessDevice device) {
        this.device = device;
        setBackgroundResource(R.drawable.control_button_bg_normal_2);
        inflate(getContext(), R.layout.cn_light_item_layout, this);
        switchView = (SwitchView) findViewById(R.id.image_light_switch); // 开关对象
        nameText = (TextView) findViewById(R.id.textview_light_name); // 灯的名字对象
        nameText.setText(this.device.getDisplayName()); // 灯的名字
        this.switchView.setSwitchListener(switchListener); // 灯开关事件
        refreshState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are matched by control name, not by object identity, so a fresh device object with
     * the same name still refreshes the row.
     */
    public void onEventMainThread(StatePair statePair) {
        if (statePair.getProfile() instanceof BrightnessDevice
                && statePair.getProfile().getControlName().equals(device.getControlName())) { // 一致
            refreshState();
        }
    }

    public void onEventMainThread(ModeHolder modeHolder) {
        if (modeHolder.getMode() instanceof BrightnessDevice
                && modeHolder.getMode().getControlName().equals(device.getControlName())) { // 一致
            refreshState();
        }
    }

    /**
     * Used when a list reuses the row: it keeps the inflated views and changes only the name and
     * the switch state.
     */
    public void setDevice(BrightnessDevice device) {
        this.device = device;
        nameText.setText(this.device.getDisplayName()); // 灯的名字
        refreshState();
    }
}
