/*
 * Installed by ControlApplication as the default uncaught-exception handler, it closes every
 * activity in ActivityStack, logs the throwable with the thread name, stops
 * InitializationCoreService and then kills its own process.
 */
package com.valtalin.application;

import android.content.Intent;
import android.util.Log;

import com.telvorix.base.activity.InitializationCoreService;
import com.telvorix.util.ActivityStack;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	final ControlApplication application;
	
	CrashHandler(ControlApplication app) {
		this.application = app;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ActivityStack.finishAll();
		Log.e("dump", "Uncaught exception on thread " + thread.getName(), ex);
		Log.e("dump", "finish All Activity");
		Intent serviceIntent = new Intent(this.application.getApplicationContext(),
				InitializationCoreService.class);
		this.application.stopService(serviceIntent);
		// Killing the process comes last, so the log lines and the service stop run first.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
