/*
 * Handler that hides the fragment's loading animation on any message and ignores what the message
 * holds. RealTimeFragment sends it an empty message when the player goes idle.
 */
package com.valtalin.hkvisionsurverillance;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 发送消息后隐藏动画
 * 
 */
class GifHideHandler extends Handler {
    final RealTimeFragment fragment;

    GifHideHandler(RealTimeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.fragment.loadingView.setVisibility(View.GONE);
    }
}
