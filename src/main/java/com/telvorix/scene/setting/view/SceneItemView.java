/*
 * Base row for the scene lists. It inflates the shared item layout at 65 dp high, acts as its own
 * click listener, and forwards each click with its device to an optional
 * OnIntelligentDeviceClickListener. Subclasses fill the image, name and state views in refresh.
 * refresh runs every time the view is attached to a window and again when DefaultSceneModeActivity
 * calls refreshDevice for its control name.
 */
package com.telvorix.scene.setting.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.device2.ControlDevice;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

public abstract class SceneItemView extends RelativeLayout implements View.OnClickListener{

    protected ControlDevice device;
    protected ImageView imageView;
    protected TextView nameText;
    protected TextView stateText;

    /**
     * Subclasses choose between these two state texts in refresh.
     */
    protected static final String modifiedLabel = "已修改";
    protected static final String defaultLabel = "默认";
    private OnIntelligentDeviceClickListener clickListener;

    public SceneItemView(Context context, ControlDevice device) {
        super(context);
        this.device = device;
        // The layout must be inflated into this view before the findViewById calls below, since
        // those lookups search the children added here.
        inflate(context, R.layout.default_scene_mode_item, this);
        setLayoutParams(new  LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 65.0F)));
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.navigation_item_bg);
        setClickable(true);
        setOnClickListener(this);
		
		imageView = (ImageView) findViewById(R.id.imageView1);
        nameText  = (TextView) findViewById(R.id.textView2);
        stateText = (TextView) findViewById(R.id.switchView1);
    }

    /**
     * Subclasses must allow repeated calls, since this runs on every attach and on each matching
     * refreshDevice.
     */
    public abstract void refresh();

    public OnIntelligentDeviceClickListener getOnIntelligentDeviceClickListener() {
        return clickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are swallowed.
        if (clickListener != null) {
            clickListener.onItemClick(this, device);
        }
    }

    public void setOnIntelligentDeviceClickListener(OnIntelligentDeviceClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
