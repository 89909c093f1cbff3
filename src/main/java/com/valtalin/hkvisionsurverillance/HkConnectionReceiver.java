/*
 * Reacts to two broadcast actions: a closed connection stops playback on the fragment, and a
 * successful login restarts preview on the fragment's surface. Any other action is ignored.
 */
package com.valtalin.hkvisionsurverillance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 连接断开时停止播放,重新登录成功后恢复播放.
 */
class HkConnectionReceiver extends BroadcastReceiver {
	final HkPlayerFragment fragment;

	HkConnectionReceiver(HkPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action_on_connection_close".equals(action)) {
			fragment.stopPreview();
		} else if ("action_on_login_success".equals(action)) {
			fragment.startPreview(fragment.surfaceView.getHolder());
		}
	}
}
