/*
 * Light mode bar with high, medium, low and "more" buttons. The medium button exists only when the
 * lamp has more than one device. A click either sets a profile on the lamp or opens the detail
 * activity. The checked button follows device.getProfile(). It is set once during construction and
 * again on every ModeHolder event that carries this exact lamp object.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtalin.control.core.device.LampDevice;
import com.valtalin.control.core.event.ModeHolder;
import com.telvorix.base.widget.ButtonGroupView;
import com.telvorix.base.widget.CheckableProgressView;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

public class LightModeView extends LinearLayout implements View.OnClickListener {
    private ButtonGroupView buttonGroup;
    private LampDevice device;
    private int[] modeIcons = new int[]{R.mipmap.btn_light_mode_high, R.mipmap.btn_light_mode_mid,
            R.mipmap.btn_light_mode_low, R.mipmap.btn_scene_more};

    /**
     * 灯光模式
     *
     * @param context
     * @param device
     */
    public LightModeView(Context context, LampDevice device) {
        super(context);
        this.device = device;
        initViews();
    }


    /**
     * Builds one mode button with the given icon and a 5 dp divider image below it.
     */
    private CheckableProgressView createModeItem(int icon) {
        CheckableProgressView item = new CheckableProgressView(getContext());
        item.setTopBitmap(icon);
        item.setBottomBitmapHeight(ScreenUtils.dpToPx(getContext(), 5.0f));
        item.setBottomBitmap(R.drawable.row_divider);
        item.setTime(0.0f);
        return item;

    }

    private void initViews() {
        // 默认是水平显示
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.control_button_bg_normal_2);
        buttonGroup = new ButtonGroupView(getContext());
        // The bar is fixed at 70 dp tall.
        buttonGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils
                .dpToPx(getContext(), 70.0f)));
        buttonGroup.addChildView(createModeItem(modeIcons[0]), 1);
        // With a single device the buttons are high, low and more, so both the indices and the
        // click mapping shift.
        if (1 < device.getDevices().size()) {
            buttonGroup.addChildView(createModeItem(modeIcons[1]), 1);
        }
        buttonGroup.addChildView(createModeItem(modeIcons[2]), 1);
        buttonGroup.addChildView(createModeItem(modeIcons[3]), 1);
        buttonGroup.setChildBackgroundResource(R.drawable.control_button_no_anim_selector_bg);
        buttonGroup.setDivider(R.mipmap.divider_blue, 30);
        buttonGroup.setChildOnClickListener(this);
        buttonGroup.layoutChildren();
        addView(buttonGroup);
        refreshChecked();
    }

    private void refreshChecked() {
        // Profile 2 checks high, 1 checks medium and 0 checks low. Any other profile leaves every
        // button unchecked.
        if (1 < device.getDevices().size()) {
            ((CheckableProgressView) buttonGroup.getChildAt(0)).setChecked(false);
            ((CheckableProgressView) buttonGroup.getChildAt(1)).setChecked(false);
            ((CheckableProgressView) buttonGroup.getChildAt(2)).setChecked(false);
            ((CheckableProgressView) buttonGroup.getChildAt(3)).setChecked(false);
            if (device.getProfile() == 2) {
                ((CheckableProgressView) buttonGroup.getChildAt(0)).setChecked(true);
            } else if (device.getProfile() == 1) {
                ((CheckableProgressView) buttonGroup.getChildAt(1)).setChecked(true);
            } else if (device.getProfile() == 0) {
                ((CheckableProgressView) buttonGroup.getChildAt(2)).setChecked(true);
            }
        } else {
            ((CheckableProgressView) buttonGroup.getChildAt(0)).setChecked(false);
            ((CheckableProgressView) buttonGroup.getChildAt(1)).setChecked(false);
            ((CheckableProgressView) buttonGroup.getChildAt(2)).setChecked(false);
            // With a single device, profile 2 checks child 0 and profile 0 checks child 1. Profile
            // 1 has no button here.
            if (device.getProfile() == 2) {
                ((CheckableProgressView) buttonGroup.getChildAt(0)).setChecked(true);
            } else if (device.getProfile() == 0) {
                ((CheckableProgressView) buttonGroup.getChildAt(1)).setChecked(true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is read as the child's index. The last index is always the "more" button: 3 with
        // medium present and 2 without.
        int tag = (Integer) v.getTag();
        if (tag == buttonGroup.getChildCount() - 1) { // 跳转
            Intent intent = LightDetailedActivity.newIntent(getContext(), device.getControlName());
            getContext().startActivity(intent);
        } else {
            // With several devices, indices 0, 1 and 2 send profiles 2, 1 and 0. With one device,
            // indices 0 and 1 send 2 and 0.
            if (1 < device.getDevices().size()) {
                switch (tag) {
                    case 0://高
                        device.setMode(2);
                        break;
                    case 1://中
                        device.setMode(1);
                        break;
                    case 2://低
                        device.setMode(0);
                        break;
                    default:
                        break;
                }
            } else {
                switch (tag) {
                    case 0://高
                        device.setMode(2);
                        break;
                    case 1://低
                        device.setMode(0);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ModeHolder mode) {
        // Compares by reference, so only events carrying this same LampDevice object refresh the
        // checked state.
        if (null != mode && null != mode.getMode() && mode.getMode() == device) {
            refreshChecked();
        }
    }
}
