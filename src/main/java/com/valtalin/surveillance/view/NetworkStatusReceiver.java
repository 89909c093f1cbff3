/*
 * Pauses and resumes the view's frame playback on connectivity-change, login-success and
 * connection-close broadcasts. The stop paths halt playback, leave state at DEFAULT_CODE and call
 * startStream under frameLock. The restart paths act only from that state, or on login from a
 * surfaceState of 3585. After restarting, login also backdates lastFrameTime and wakes surfaceLock
 * waiters so RequestLoopThread sends at once.
 */
package com.valtalin.surveillance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

//接受网络改变请求
class NetworkStatusReceiver extends BroadcastReceiver {
	final RealTimeSurfaceView view;
	NetworkStatusReceiver(RealTimeSurfaceView view) {
		super();
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("UJUUUUUYHGTT","STATUS_PLAY : "+RealTimeSurfaceView.STATE_RUNNING );
		Log.i("UJUUUUUYHGTT","STATUS_IDLE : "+RealTimeSurfaceView.STATE_STOPPED );
		Log.i("UJUUUUUYHGTT","STATUS_STOP_BY_NETWORK_DISCONNECT : "+RealTimeSurfaceView.DEFAULT_CODE );
		Log.i("UJUUUUUYHGTT","--------->mCurrentStatus : "+view.state );
		
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
			// 网络连接时且因断网而停止时，重新播放
			NetworkInfo network = view.connectivityManager.getActiveNetworkInfo();
			// A null active network is handled the same way as a disconnected one.
			if(network != null && network.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {

				if (view.state == RealTimeSurfaceView.DEFAULT_CODE) {
					view.startPlayback();
				}

			// 网络断开时且正在播放时，停止播放
			} else {
				if (view.state == RealTimeSurfaceView.STATE_RUNNING) {
					
					view.stopPlayback();
					// Assigned after stopPlayback so DEFAULT_CODE is the value left, which the
					// reconnect and login branches test before restarting.
					view.state = RealTimeSurfaceView.DEFAULT_CODE;
					
					synchronized (view.frameLock) {
						view.startStream();
					}
				}
			}
		} else if ("action_on_login_success".equalsIgnoreCase(action)) {
			
			Log.d("tep","ACTION_ON_LOGIN_SUCCESS");
				
			view.enabled = true;
			view.registerClient();

			if (view.state == RealTimeSurfaceView.STATE_STOPPED) {
				return;
			}

			else if (view.state == RealTimeSurfaceView.DEFAULT_CODE
					|| view.surfaceState == 3585) {
				view.lastFrameTime = System.currentTimeMillis()
						- 90L;
				view.startPlayback();

				synchronized (view.surfaceLock) {
					view.surfaceLock.notifyAll();
				}
			}

		} else if ("action_on_connection_close".equalsIgnoreCase(action)) {

			// The first close after a login only clears enabled; a second close, with enabled
			// already false, stops playback.
			if (view.enabled) {
				view.enabled = false;

			} else {
				view.stopPlayback();

				view.state = RealTimeSurfaceView.DEFAULT_CODE;
				synchronized (view.frameLock) {
					view.startStream();
				}
			}
		}
	}
}
