/*
 * Shows one row item for each air-quality sensor of a device on the home screen. Each item's color
 * and icon are chosen by the sensor kind. When the device is null or isStatus() is true, a remind
 * layout is inflated instead and no items are built. While attached, a ModeHolder event for the
 * same control name refreshes the item values in place.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valtalin.control.core.device.AirQualitySensor;
import com.valtalin.control.core.device.SimpleDevice;
import com.valtalin.control.core.event.ModeHolder;
import com.telvorix.base.widget.ButtonGroupView;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

/**
 * 首页 室内环境视图
 */
public class IndoorEnvironmentView extends FrameLayout {
    private SimpleDevice device;

    // 空气质量 湿度 温度 pm25
    private int[] barColors = {
            0xFF4DBB7C,
            0xFF94A4A3,
            0XFFAC3F45,
            0XFF57A7D8
    };

    /**
     * Parallel to barColors: index 0 is air quality, 1 humidity, 2 temperature and 3 PM2.5.
     */
    private int[] barIcons = {
            R.mipmap.statistic_ill_01,
            R.mipmap.statistic_ill_03,
            R.mipmap.statistic_ill_04,
            R.mipmap.statistic_ill_02
    };
    private ButtonGroupView buttonGroup;

    public IndoorEnvironmentView(Context context, SimpleDevice device) {
        super(context);
        this.device = device;
        // On this path buttonGroup is never created.
        if (null == device || device.isStatus()) {
            inflate(context, R.layout.ui_error_remind_view, this);
        } else {
            buildItems();
        }
    }

    private void buildItems() {
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        setBackgroundResource(R.drawable.control_button_bg_normal_2);
        buttonGroup = new ButtonGroupView(getContext());
        buttonGroup.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // Items are added in the same order as the sensor list, which lets the event handler match
        // child i to sensor i.
        for (int j = 0; j < device.getDevices().size(); j++) {
            final AirQualitySensor airQuality = (AirQualitySensor) device.getDevices().get(j);
            final UIIndoorEnvirItemView item = new UIIndoorEnvirItemView(getContext());
            String title = airQuality.getSubName();
            // A sensor with a null sub name, or of none of the four kinds, keeps color 0 and icon
            // resource 0.
            int[] colorAndIcon = {0, 0};
            //根据sub_name匹配相应的名字
            if (null != airQuality && null != title) {
                if (airQuality.isAirQuality()) {
                    // 空气质量
                    colorAndIcon = new int[]{barColors[0], barIcons[0]};

                } else if (airQuality.isHumidity()) {
                    // 湿度
                    colorAndIcon = new int[]{barColors[1], barIcons[1]};
                } else if (airQuality.isTemperature()) {
                    // 温度
                    colorAndIcon = new int[]{barColors[2], barIcons[2]};
                } else if (airQuality.isPm25()) {
                    // PM2.5
                    colorAndIcon = new int[]{barColors[3], barIcons[3]};
                }
            }
            item.setValueColor(colorAndIcon[0]);
            item.setIconResource(colorAndIcon[1]);
            item.setTitle(title);
            item.setValue(airQuality.getQualityLevel());
            // Every item gets the same weight of 1.
            buttonGroup.addChildView(item, 1);
        }
        buttonGroup.layoutChildren();
        addView(buttonGroup);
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

    public void onEventMainThread(ModeHolder modeHolder) {
        if (modeHolder.getMode() instanceof SimpleDevice
                && modeHolder.getMode().getControlName().equals(device.getControlName())) {
            // The loop updates only the values and relies on the sensor list keeping the size and
            // order it had when the items were built.
            for (int i = 0; i < device.getDevices().size(); i++) {
                ((UIIndoorEnvirItemView) buttonGroup.getChildView(i)).setValue(((AirQualitySensor) device.getDevices().get(i)).getQualityLevel());
            }
        }
    }
}
