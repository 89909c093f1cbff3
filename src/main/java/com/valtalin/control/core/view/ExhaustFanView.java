/*
 * Shows an exhaust fan power switch. Switch changes go through ExhaustFanSwitchListener, which
 * stores the state in on and schedules message 0. ExhaustFanHandler then sends that state 500 ms
 * later. While attached to a window, the view also listens on the default EventBus. It re-reads
 * the device's power state whenever a matching StatePair or ModeHolder arrives.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtalin.control.core.device.PowerDevice;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.StatePair;
import com.telvorix.base.widget.SwitchChangeListener;
import com.telvorix.base.widget.SwitchView;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

public class ExhaustFanView extends FrameLayout {

    private SwitchView switchView;

    private TextView typeText;

    PowerDevice device;

    /**
     * Shared by the switch listener, the handler and the event methods; it is the value the
     * handler sends.
     */
    boolean on = false;

    private SwitchChangeListener switchListener = new ExhaustFanSwitchListener(this);

    /**
     * Bound to the main looper, so the delayed setPower runs on the UI thread.
     */
    Handler handler = new ExhaustFanHandler(this, Looper.getMainLooper());

    public ExhaustFanView(Context context, PowerDevice device) {
        super(context);
        this.device = device;
        inflate(context, R.layout.exhaustfan_view, this);

        typeText = (TextView) findViewById(R.id.type_name);
        switchView = (SwitchView) findViewById(R.id.switchView1);
        switchView.setSwitchListener(switchListener);
    }

    private void updateSwitch(){
        switchView.setChecked(on);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached; onDetachedFromWindow unregisters, so detached
        // views receive no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(StatePair c) {
        // Accepts only a PowerDevice with this view's control name and a non-null state that is
        // either on or not flagged. Power is then re-read from the device rather than from the
        // event.
        if (c.getProfile() instanceof PowerDevice && c.getProfile().getControlName().equals(device.getControlName())&& c.getState() != null && (c.getState().isOn() || (c.getState().isFlagged() == false))) {
            on = device.isPowerOn();
            switchView.setChecked(on);
        }
    }

    public void onEventMainThread(ModeHolder mh){
        // A mode event for the same control name also re-reads power from the device.
        if(mh.getMode() instanceof PowerDevice&&mh.getMode().getControlName().equals(device.getControlName())){
            on = device.isPowerOn();
            switchView.setChecked(on);
        }
    }


}
