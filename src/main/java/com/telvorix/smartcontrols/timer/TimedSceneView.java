/*
 * Shows one ClockingScene with its name, time, repeat text and next run time, and a tap on
 * clickView calls setStarted(false) on it. The view registers on the default EventBus while
 * attached and unregisters on detach. As a result, ModeHolder events for a ClockingScene with the
 * same control name rebind the fields only while the view is on screen. Binding also happens on
 * each attach, so a view that is detached and reattached shows current values.
 */
package com.telvorix.smartcontrols.timer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.profile.ClockingScene;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 定时情景模式视图
 */
public class TimedSceneView extends RelativeLayout implements View.OnClickListener {

    private TextView nameText;
    private TextView timeText;
    private TextView repeatText;
    private TextView nextRunText;
    private ImageView clickView;

    private ClockingScene scene;


    public TimedSceneView(Context context, ClockingScene scene) {
        super(context);
        this.scene = scene;
        View root = inflate(context, R.layout.fast_time_model_view, this);
        nameText = (TextView) root.findViewById(R.id.textView1);
        timeText = (TextView) root.findViewById(R.id.textView2);
        repeatText = (TextView) root.findViewById(R.id.textView3);
        nextRunText = (TextView) root.findViewById(R.id.textView4);
        clickView = (ImageView) root.findViewById(R.id.textView5);
        clickView.setOnClickListener(this);
    }

    /**
     * A null scene leaves all four texts as they were.
     */
    private void bindScene(ClockingScene scene) {
        if (scene != null) {
            nameText.setText(scene.getSubName());
            timeText.setText(scene.getTime());
            repeatText.setText(scene.getDate().getRepeatText());
            String nextRun = scene.getDate().getNextDate(scene.getTime());
            // getNextDate returns this exact marker string for a schedule that does not repeat.
            // That value switches to the fixed non-repeating message; any other result is appended
            // after the next-run prefix.
            if ("不重复".equals(nextRun)) {
                nextRunText.setText("定时情景模式不重复执行");
            } else {
                nextRunText.setText("下一次执行时间" + nextRun);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow keep the bus from holding a
        // detached view and delivering events to it.
        de.greenrobot.event.EventBus.getDefault().register(this);
        bindScene(scene);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == clickView.getId()) {
            if (scene != null) {
                scene.setStarted(false);
            }
        }
    }

    public void onEventMainThread(ModeHolder messageHolder) {
        // Only ClockingScene modes whose control name matches this view's scene trigger a rebind.
        if (messageHolder.getMode() instanceof ClockingScene) {
            if (messageHolder.getMode().getControlName().equals(scene.getControlName())) {
                bindScene(scene);
            }
        }
    }
}
