/*
 * Panel of five buttons for a curtain or louver device. Each click becomes one call on the device.
 * The up button turns power on, the stop button turns power off, and the other three send pause,
 * lightUp or lightDown only when the device does not already report that state. Clicks do nothing
 * while the device is null.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valtalin.control.core.device.OperationDevice;
import com.bratelio.vanke.sunan.mobile.R;

public class LouverCurtainView extends LinearLayout implements View.OnClickListener {


    private ImageButton upButton;
    private ImageButton stopButton;
    private ImageButton declineButton;
    private ImageButton brightenButton;
    private ImageButton darkenButton;

    //窗帘 百叶帘
    private OperationDevice device;

    public LouverCurtainView(Context context, OperationDevice device) {
        super(context);
        this.device = device;
        // All five ids below must exist in this layout, because each is looked up and given this
        // class as its click listener.
        inflate(context, R.layout.louver_curtain_ciew, this);
        upButton = (ImageButton) findViewById(R.id.up_button);
        stopButton = (ImageButton) findViewById(R.id.stop_button);
        declineButton = (ImageButton) findViewById(R.id.decline_button);
        brightenButton = (ImageButton) findViewById(R.id.brighten_button);
        darkenButton = (ImageButton) findViewById(R.id.darken_button);

        upButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        brightenButton.setOnClickListener(this);
        darkenButton.setOnClickListener(this);

    }

    private void moveUp() {
        device.setPower(true);
    }

    private void moveDown() {
        device.setPower(false);
    }

    private void declineLouver() {
        // Sends pause only when the device does not already report being paused, so repeated taps
        // send nothing.
        if (!device.isPaused()) {
            device.pause();
        }
    }

    private void brightenLouver() {
        // lightUp and lightDown are skipped in the same way when the device already reports that
        // state.
        if (!device.isLightUp()) {
            device.lightUp();
        }
    }

    private void darkenLouver() {
        if (!device.isLightDown()) {
            device.lightDown();
        }
    }


    @Override
    public void onClick(View v) {
        if (device != null) {
            if (v.getId() == R.id.up_button) {
                moveUp();
            } else if (v.getId() == R.id.stop_button) {
                // The stop button is routed to moveDown, which calls setPower(false).
                moveDown();
            } else if (v.getId() == R.id.decline_button) {
                declineLouver();
            } else if (v.getId() == R.id.brighten_button) {
                brightenLouver();
            } else if (v.getId() == R.id.darken_button) {
                darkenLouver();
            }
        }
    }


}
