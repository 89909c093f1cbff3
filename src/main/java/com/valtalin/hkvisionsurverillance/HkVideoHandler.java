/*
 * Hides the fragment's loading view on any message, whatever its code; the fragment sends code 0
 * when its player goes idle.
 */
package com.valtalin.hkvisionsurverillance;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HkVideoHandler extends Handler {
	final HkPlayerFragment fragment;

	HkVideoHandler(HkPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 隐藏加载动画
		this.fragment.loadingContainer.setVisibility(View.GONE);
	}
}
