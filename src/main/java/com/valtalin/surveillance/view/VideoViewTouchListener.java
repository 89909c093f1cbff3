/*
 * Consumes every touch on the view it is set on by returning true, so the event goes no further in
 * that view's touch handling.
 */
package com.valtalin.surveillance.view;

import android.view.MotionEvent;
import android.view.View;

class VideoViewTouchListener implements View.OnTouchListener {
    
    final ExtVideoView videoView;
    
    VideoViewTouchListener(ExtVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
    
}
