/*
 * Same show/hide lifecycle as the full-screen overlay, but the default layout is a 100 by 100
 * window at the top corner. show() supplies a default view or layout for whichever is null and
 * adds the window, and hide() removes it. The shown flag is read through isCompleted.
 */
package com.valtalin.surveillance.m;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class SmallOverlay {

	private Context context;
	private View view;
	private WindowManager windowManager;
	private LayoutParams layoutParams;
	private boolean shown = false;

	public SmallOverlay(Context context2, View view2,
			LayoutParams layoutParams2, Application application) {
		windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
		context = context2;
		view = view2;
		layoutParams = layoutParams2;
	}

	private View createView() {
		View view = new View(context);

		return view;
	}

	private LayoutParams createLayoutParams() {
		LayoutParams layoutParams = new LayoutParams();
		layoutParams.type = LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// START|TOP anchors the window at the top corner on the layout's start side, and x and y
		// offset it from there, here by 0.
		layoutParams.gravity = Gravity.START | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		// These sizes are raw pixels, not dp, so the box looks smaller on denser screens.
		layoutParams.width = 100;
		layoutParams.height = 100;
		return layoutParams;
	}

	public boolean isCompleted() {
		return shown;
	}

	public void show() {
		if (view == null) {
			view = createView();
		}
		if (layoutParams == null) {
			layoutParams = createLayoutParams();
		}
		windowManager.addView(view, layoutParams);
		shown = true;
	}

	public void hide() {
		if (view != null) {
			windowManager.removeView(view);
		}
		shown = false;
	}
}
