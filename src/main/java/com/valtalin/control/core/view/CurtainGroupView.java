/*
 * Stacks one CurtainItemView per switch of a curtain device, separated by dividers. Rows are
 * tinted in turn from three color resources and all share one CurtainActionHandler. That handler
 * sends each row's button actions to the matching switches. When the device is null or isStatus()
 * is true, an error view is inflated instead.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtalin.control.core.device.CurtainDevice;
import com.valtalin.control.core.device.TimedSwitch;
import com.bratelio.vanke.sunan.mobile.R;

public class CurtainGroupView extends LinearLayout {

    /**
     * Rows cycle through these colors by index: row i uses colors[i % 3], so the fourth row (i =
     * 3) reuses the first color.
     */
    private int[] colors = new int[]{R.color.window_control_color1, R.color.window_control_color2, R.color.window_control_color3};
    /**
     * A single handler instance serves every row, finding the target switch by control name.
     */
    private CurtainActionListener listener = new CurtainActionHandler(this);

    CurtainDevice device;

    private Context context;

    public CurtainGroupView(Context context, CurtainDevice device) {
        super(context);
        this.device = device;
        this.context = context;
        // Rows are built only for a non-null device whose isStatus() is false; every other case
        // shows the error layout.
        if(device != null && !device.isStatus()){
            buildItems();
        }else {
            inflate(context, R.layout.ui_error_remind_view, this);
        }
    }

    private void buildItems() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.control_button_bg_normal_2);
        setDividerDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.divide)));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Rows follow getDevices() order.
        for (int i = 0; i < device.getDevices().size(); i++) {
            TimedSwitch item = (TimedSwitch) device.getDevices().get(i);
            // The color resource id is passed as the row's position argument, which
            // CurtainItemView uses as its frame background.
            CurtainItemView view = new CurtainItemView(getContext(), item, colors[i % colors.length]);
            view.setListener(listener);
            addView(view);
        }
    }

}
