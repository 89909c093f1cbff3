package com.valtalin.control.core.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.device.DoorOpenDevice;
import com.telvorix.base.widget.ProgressView;
import com.telvorix.base.widget.ViewVisibilityListener;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * Single lock button. A tap starts the progress view, and the door opens in the listener's
 * onTimerStarted.
 */
public class ElectricLockView extends RelativeLayout implements View.OnClickListener {

    private ProgressView progressView;
    private TextView nameText;

    private ViewVisibilityListener lockListener = new ElectricLockProgressListener(this);

    DoorOpenDevice device;

    public ElectricLockView(Context context, DoorOpenDevice device) {
        super(context);
        this.device = device;
        setBackgroundResource(R.drawable.control_button_bg_normal_2);
        inflate(context, R.layout.electriclock_view, this);
        progressView = (ProgressView) findViewById(R.id.progressView1);
        nameText = (TextView) findViewById(R.id.name);

        progressView.setTopBitmap(R.mipmap.btn_lock);
        progressView.setOnClickListener(this);

        // Without a device, no name, interval or listener is set. A tap still calls startTimer(),
        // but nothing opens the door.
        if (device != null) {
            nameText.setText(device.getSubName());
            progressView.setTime(device.getInterval());
            progressView.setClickListener(lockListener);
        }
    }

    @Override
    public void onClick(View v) {
        progressView.startTimer();
    }
}
