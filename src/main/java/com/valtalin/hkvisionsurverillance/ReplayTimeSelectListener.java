/*
 * Turns a time chosen in the dialog into a playback request. A past time plays from that time
 * until now and closes the dialog; any other time shows a toast and leaves the dialog open.
 */
package com.valtalin.hkvisionsurverillance;

import android.app.Dialog;
import android.widget.Toast;

import com.valtalin.hkvisionsurverillance.widget.OnTimeSelectedListener;

import java.util.Date;

/**
 * 选完时间回放时间到播放器播放
 * 
 */
class ReplayTimeSelectListener implements OnTimeSelectedListener {
    final RealTimeFragment fragment;

    ReplayTimeSelectListener(RealTimeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelected(Dialog dialog, Long time) {
        long current = System.currentTimeMillis();
        // Example: choosing 10:00 when it is 10:30 plays the 30 minutes between them, while
        // choosing 10:45 is refused.
        if (time < current) {
            System.out.println(new Date(time));
            this.fragment.player.startPlayback(this.fragment.surfaceView.getHolder(), time, current);
            dialog.dismiss();
        } else {
            Toast.makeText(this.fragment.getActivity(), "选择的时间大于当前时间,没有视频可以播放", Toast.LENGTH_SHORT).show();
        }
    }
}
