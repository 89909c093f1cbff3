/*
 * Saves each successful security reply through a SecurityDataSaver on a background thread. Failure
 * and exception callbacks keep the base class's logging.
 */
package com.valtalin.security.callback;

import android.content.Context;

import org.json.JSONObject;

/**
 * 在后台线程保存返回的 security 数据。
 * 
 * @see com.valtalin.security.db.SecurityContentProvider
 * 
 */
public class AsyncResponseHandler extends BaseResponseHandler {

	private static final String TAG = AsyncResponseHandler.class.getSimpleName();

	public AsyncResponseHandler(Context cxt) {
		super(cxt);
	}

	@Override
	public void onSuccess(JSONObject obj) {
		// A new thread is started for each reply, and onSuccess returns at once without waiting
		// for the save.
		Thread t = new Thread(new SecurityDataSaver(this, obj));
		t.start();
	}
}
