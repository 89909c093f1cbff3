/*
 * A selectable list row for one control device, showing its sub-name and a real-time video status
 * line that starts as offline. On attach it registers a receiver for login-success and
 * connection-close broadcasts and shows the icon only for cameras, clickable only when PTZ is on.
 * It then refreshes the status from the middleware service, and detach unregisters the receiver
 * and drops the context and resources. Clicking the icon opens HkvisionSurveillanceActivity for
 * the device, and the Checkable methods swap the row's background and text colours. Only the
 * ControlDevice constructor sets the item and inflates the layout.
 */
package com.valtalin.surveillance.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.settings.DeviceConfig;
import com.valtalin.surveillance.HkvisionSurveillanceActivity;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RealTimeVideoItemView extends LinearLayout implements View.OnClickListener, Checkable {

    public final static String TAG = RealTimeVideoItemView.class.getSimpleName();
    private ControlDevice item;
    private Context context;
    private boolean checked = false;
    private TextView timeView;
    TextView statusView;
    Resources resources;
    /**
     * Loaded on attach and filled with the online string by updateStatus.
     */
    String statusTemplate = null;

    /**
     * Prevents a second registration of the receiver across repeated attaches; detach clears it.
     */
    private boolean registered = false;

    public RealTimeVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealTimeVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lays the row out horizontally, with the divider drawable drawn between children.
     */
    public RealTimeVideoItemView(Context context, ControlDevice item) {
        super(context);
        this.item = item;
        inflate(this.getContext(), R.layout.s_l_real_time_list_item, this);

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        this.setDividerDrawable(getResources().getDrawable(R.drawable.divider));
        timeView = (TextView) this.findViewById(R.id.on_off_records_time);
        statusView = (TextView) this.findViewById(R.id.on_off_records);
        timeView.setText(this.item.getSubName());
        statusView.setText("实时视频-离线");
    }

    /**
     * Reads authentication from the middleware service of the hosting BaseSecondaryActivity; when
     * not authenticated, the text is left as it was. Any exception, such as one after detach has
     * cleared the resources, is printed and ignored.
     */
    public void updateStatus() {

        try {// 有可能detachedFromWindow之后出异常
            MiddlewareService mService = (MiddlewareService) ((BaseSecondaryActivity) this.getContext())
                    .getService(ServiceManager.middlewareService);

            if (mService.isAuthenticated()) {
                String text = String.format(statusTemplate, resources.getString(R.string.status_online));
                statusView.setText(text);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void unregisterReceiver() {
        // Does nothing after detach, because onDetachedFromWindow sets context to null.
        if (null != context) {
            context.unregisterReceiver(receiver);
        }
    }

    private BroadcastReceiver receiver = new StatusTextReceiver(this);
    private View iconView = null;

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "ATTACH");
        resources = this.getResources();
        final IntentFilter filter = new IntentFilter("action_on_connection_close");
        filter.addAction("action_on_login_success");

        // The icon is hidden unless the device is a camera; a camera's icon is visible but
        // clickable only when PTZ is enabled.
        iconView = findViewById(android.R.id.icon);
        iconView.setVisibility(View.GONE);
        if (item.getResourceType() == DeviceConfig.TYPE_CAMERA) {
            Camera2 cam = (Camera2) item;
            if (cam.isPtzEnabled()) {
                iconView.setEnabled(true);
                iconView.setOnClickListener(this);
            } else {
                iconView.setEnabled(false);
                iconView.setOnClickListener(null);

            }
            iconView.setVisibility(View.VISIBLE);
        }
        context = getContext();
        if (!registered) {
            registered = true;
            context.registerReceiver(receiver, filter);
        }
        // The template has to be loaded before updateStatus formats it.
        statusTemplate = resources.getString(R.string.tip_realtime_status);
        updateStatus();
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(getContext(), HkvisionSurveillanceActivity.class);
        // The started activity receives the device's control name under camera_id.
        intent.putExtra("camera_id", item.getControlName());
        getContext().startActivity(intent);
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d(TAG, "DETACH");
        super.onDetachedFromWindow();
        registered = false;
        context.unregisterReceiver(receiver);
        context = null;
        resources = null;
    }

    @Override
    public void setChecked(boolean checked) {
        Log.d("checkColor", "setChecked " + checked);
        this.checked = checked;
        // Checked rows get the selection colour with white text; unchecked rows get a white
        // background, a black name and a light gray status.
        if (this.checked) {
            setBackgroundResource(R.color.list_item_selected_color);
            timeView.setTextColor(getResources().getColor(android.R.color.white));
            statusView.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            setBackgroundResource(android.R.color.white);
            timeView.setTextColor(getResources().getColor(android.R.color.black));
            statusView.setTextColor(getResources().getColor(R.color.lightGray));
        }
    }

    @Override
    public void toggle() {
        this.setChecked(!this.checked);
    }
}
