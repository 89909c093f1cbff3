/*
 * Background loop that requests frames until the view's state becomes STATE_STOPPED. It spaces
 * sends at least 90 ms apart, then waits on surfaceLock until a notify arrives or 1000 ms pass.
 */
package com.valtalin.surveillance.view;

import android.util.Log;

import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

class RequestLoopThread extends Thread {
	final RealTimeSurfaceView view;
	RequestLoopThread(RealTimeSurfaceView view) {
		super();
		this.view = view;
	}

	@Override
	public void run() {
		super.run();
		while (view.state != RealTimeSurfaceView.STATE_STOPPED) {
			// The context must be a BaseActivity; a ClassCastException is not caught and ends the
			// thread.
			MiddlewareService service = (MiddlewareService) (((BaseActivity) view.getContext())
					.getService(ServiceManager.middlewareService));
			if (view.state == RealTimeSurfaceView.STATE_STOPPED) {
				break;
			}
			long delay = System.currentTimeMillis()-view.lastFrameTime;
			Log.d("time", "delay " + delay);
			// Example: a last send 30 ms ago gives a sleep of 60 ms; an interrupt only cuts the
			// sleep short.
			if (delay < 90L) {
				try {
					Thread.sleep(90L - delay);
				} catch (InterruptedException e1) {
				}
			}
	
			JSONObject req;
			try {
				req = view.getRequestJson();
				Log.d("HSXSHHXHSHHSHS", "req " +
						req.toString());
				Log.d("HSXSHHXHSHHSHS", "mResponseHandler " +
						view.frameHelper.toString());
				service.getClient().sendFind(req, view.frameHelper);
				// Only updated after sendFind returns, so a failed send does not delay the next
				// attempt.
				view.lastFrameTime = System.currentTimeMillis();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e1) {
				Log.e(RealTimeSurfaceView.TAG, "frame request failed", e1);
			}
	
			synchronized (view.surfaceLock) {
				// Rechecked under the lock so that a stop seen here exits before waiting, instead
				// of idling for up to a second.
				if (view.state == RealTimeSurfaceView.STATE_STOPPED) {
					break;
				}
				try {
					view.surfaceLock.wait(1000);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
