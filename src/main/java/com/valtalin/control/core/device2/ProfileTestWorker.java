/*
 * Runs a step-driven test on its own HandlerThread, with a uniquely named thread and a Handler on
 * its looper. start queues MSG_STEP, and handleMessage sends MSG_STEP to onStep and MSG_FINISH to
 * onFinish until stopped is set. notifyError and notifySuccess post a Message2 with code 0 or 1.
 * stop drops queued messages and quits the looper, so the worker cannot be restarted.
 */
package com.valtalin.control.core.device2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.valtalin.control.core.event.Message2;

import java.util.UUID;

abstract class ProfileTestWorker implements Handler.Callback {

	protected static final int MSG_STEP = 1;
	protected static final int MSG_FINISH = 2;
	final SceneManager manager;
	private ResultListener listener;
	protected boolean stopped;
	protected Handler handler;
	private HandlerThread thread;

	public ProfileTestWorker(SceneManager manager, ResultListener listener) {
		this.manager = manager;
		thread = null;
		handler = null;
		stopped = false;
		this.listener = listener;
		thread = new HandlerThread(UUID.randomUUID().toString());
		thread.start();
		handler = new Handler(thread.getLooper(), this);
	}

	protected void notifyError(String reason) {
		Message2 message2 = new Message2(0);
		message2.setText(reason);
		de.greenrobot.event.EventBus.getDefault().post(message2);
	}

	/**
	 * 主逻辑
	 */
	protected abstract void onStep();

	protected void notifySuccess(String msg) {
		Message2 message2 = new Message2(1);
		message2.setText(msg);
		de.greenrobot.event.EventBus.getDefault().post(message2);
	}

	/**
	 * 结束时调用
	 */
	protected abstract void onFinish();

	public void start() {
		if (null != listener) {
			listener.onFailure();
		}
		handler.sendEmptyMessage(MSG_STEP);
	}

	public void stop() {
		if (null != listener) {
			listener.onSuccess();
		}
		stopped = true;
		handler.removeCallbacksAndMessages(null);
		handler.getLooper().quit();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message already taken from the queue when stop runs on another thread is ignored once
		// stopped is true.
		if (!stopped) {
			switch (msg.what) {
				case MSG_STEP :
					onStep();
					break;
				case MSG_FINISH :
					onFinish();
					break;
				default :
					break;
			}
		}
		return true;
	}

}
