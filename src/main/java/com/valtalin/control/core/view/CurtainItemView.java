/*
 * Shows one curtain row with a name and open, stop and close buttons. Each button tap is reported
 * to the listener as the switch's control name plus an ACTION_ code. The row reads its name and
 * frame color from the switch once, at construction.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.device.TimedSwitch;
import com.bratelio.vanke.sunan.mobile.R;

class CurtainItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * CurtainActionHandler switches on these codes, so they must stay distinct.
     */
    public static final int ACTION_OPEN = 0;
    public static final int ACTION_STOP = 1;
    public static final int ACTION_CLOSE = 2;

    private View frameView;
    private TextView nameText;
    private ImageView openButton;
    private ImageView stopButton;
    private ImageView closeButton;

    private CurtainActionListener listener;

    private TimedSwitch device;

    /**
     * Holds a drawable or color resource id, not an index; refreshView sets it as the frame
     * background.
     */
    private int position;

    public CurtainItemView(Context context, TimedSwitch device, int position) {
        super(context);
        this.device = device;
        this.position = position;
        setBackgroundResource(R.drawable.view_bg);
        inflate(context, R.layout.curtain_item_view, this);
        frameView = findViewById(R.id.view1);
        nameText = (TextView) findViewById(R.id.textView1);
        openButton = (ImageView) findViewById(R.id.open);
        stopButton = (ImageView) findViewById(R.id.stop);
        closeButton = (ImageView) findViewById(R.id.close);

        openButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Runs after the views are found, because it writes into them.
        refreshView();
    }

    private void refreshView() {
        // With a null switch, the frame and name keep their inflated defaults.
        if (device != null) {
            frameView.setBackgroundResource(position);
            nameText.setText(device.getSubName());
        }
    }

    public void setListener(CurtainActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before setListener is called are dropped.
        if (listener != null) {
            // Buttons are told apart by view id, so the three buttons need distinct ids in the
            // layout.
            if (v.getId() == openButton.getId()) {
                listener.onAction(device.getControlName(), ACTION_OPEN);
            } else if (v.getId() == stopButton.getId()) {
                listener.onAction(device.getControlName(), ACTION_STOP);
            } else if (v.getId() == closeButton.getId()) {
                listener.onAction(device.getControlName(), ACTION_CLOSE);
            }
        }
    }
}
